/*
 * Loads image bytes and saves downloaded images to disk. Static getImage fetches bytes over HTTP
 * through the shared HttpClientStack or reads them from a "file:" path; any other prefix, or any
 * caught error, returns null. getImageUri downloads an image, decodes it to a Bitmap, writes it as
 * a JPEG under the configured public base path and returns that file's path.
 */
package com.obdavel.core.base.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obdavel.core.config.Configuration;
import com.obdavel.core.http.HttpStack;
import com.obdavel.core.http.Response;
import com.obdavel.core.http.impl.ByteRequest;
import com.obdavel.core.http.impl.HttpClientStack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @类功能说明: 图片下载
 * @类修飾符: public
 * @类名: ImageDownloader
 */
public class ImageDownloader {

	public static final String IMAGE_FILE_PATH = "/imgDownload";

	public static Response<byte[]> getImage(String url) {
		Response<byte[]> response = null;
		// The "http" prefix also matches https URLs.
		if (url.startsWith("http")) { // 使用httpclient下载图片
			HttpStack httpStack = HttpClientStack.getInstance();
			ByteRequest request = new ByteRequest(1, url, null, null);
			try {
				response = httpStack.performRequest(request);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else if (url.startsWith("file:")) { // 文件读取
			// Every "file:" in the URL is removed, not only the prefix, so "file:/sdcard/a.png"
			// becomes "/sdcard/a.png".
			String fileName = url.replace("file:", "");
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(fileName);
				// The buffer size comes from available(), and the whole file is read in one call.
				byte[] buffer = new byte[fis.available()];
				fis.read(buffer);
				response = new Response<byte[]>();
				response.setResult(buffer);
			} catch (Exception e) {

				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {

						e.printStackTrace();
					}
				}
			}
		} else if (url.startsWith("assets:")) { // assets 资源，未处理

		} else if (url.startsWith("drawable")) { // drawable 资源，未处理

		}

		return response;
	}

	public String getImageUri(String url) {
		File file = null;
		HttpStack httpStack = HttpClientStack.getInstance();
		Bitmap bitmap = null;
		Configuration configuration = Configuration.getConfiguration();
		ByteRequest request = new ByteRequest(1, url, null, null);
		Response<byte[]> response = null;
		try {
			response = httpStack.performRequest(request);
			// A failed request, a null response or an undecodable body is caught here and leaves
			// bitmap null.
			bitmap = BitmapFactory.decodeByteArray(response.getResult(), 0, response.getResult().length);

		} catch (Throwable e) {
			e.printStackTrace();
		}
		// No image was fetched or decoded: there is nothing to save.
		if (bitmap == null)
			return null;
		FileOutputStream fos = null;
		try {
			// IMAGE_FILE_PATH has no trailing slash, so the file is
			// "<base>/imgDownload<millis>.jpg", placed directly in the base folder, and mkdirs
			// creates that base folder.
			file = new File(configuration.getPublicBasePath() + IMAGE_FILE_PATH + System.currentTimeMillis() + ".jpg");
			file.getParentFile().mkdirs();
			fos = new FileOutputStream(file);
			// The image is re-encoded as JPEG at quality 100 whatever its original format.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// IOExceptions are only printed, so this path is returned even when writing the file
		// failed.
		return file.getPath();

	}
}
