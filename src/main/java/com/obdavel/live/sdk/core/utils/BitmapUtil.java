package com.obdavel.live.sdk.core.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads image files for upload and turns their bytes into Base64 text.
 */
public class BitmapUtil {

    /**
     * Returns the whole content of the image file at path; an unreadable file gives an empty
     * array (it is only printed), so the upload goes on without it.
     */
    public static byte[] readBitMaps(String path) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return out.toByteArray();
    }

    /**
     * Base64 (DEFAULT flags, as the upload uses) of the image bytes; null bytes give null.
     */
    public static String imageBase64s(byte[] data) {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data, Base64.DEFAULT);
    }
}
