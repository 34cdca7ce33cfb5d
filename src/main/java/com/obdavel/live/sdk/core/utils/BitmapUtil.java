package com.obdavel.live.sdk.core.utils;

import android.util.Base64;

import com.obdavel.core.http.HttpUtil;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads image files for upload and turns their bytes into Base64 text.
 */
public class BitmapUtil {

    /**
     * Returns the whole content of the image file at path; an unreadable file gives an empty
     * array (it is only printed), so the upload goes on without it.
     */
    public static byte[] readBitMaps(String path) {
        try {
            return HttpUtil.covertInputstream2Bytes(new FileInputStream(path));
        } catch (IOException e) {
            e.printStackTrace();
            return new byte[0];
        }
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
