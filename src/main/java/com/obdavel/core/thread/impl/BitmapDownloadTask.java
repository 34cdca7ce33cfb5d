package com.obdavel.core.thread.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obdavel.core.base.image.ImageDownloader;
import com.obdavel.core.cache.CacheEntry;
import com.obdavel.core.http.HttpUtil;
import com.obdavel.core.http.Response;
import com.obdavel.core.thread.Task;

import java.io.IOException;

/**
 * Image download task of the image DAOs: reads the proxy's url (http or "file:") through
 * ImageDownloader.getImage, keeps the bytes in the proxy's CacheEntry, lets the processor see
 * them and returns the decoded Bitmap, all off the main thread.
 */
public class BitmapDownloadTask extends Task<HttpActionProxy, Long, Bitmap> {

    @Override
    protected Bitmap doInBackground(HttpActionProxy... params) throws Exception {
        HttpActionProxy proxy = params[0];
        String url = proxy.getUrl();
        // The DAO's parameters, its signature among them, go into an http URL's query.
        if (url.startsWith("http") && proxy.getParas() != null && !proxy.getParas().isEmpty())
            url += (url.contains("?") ? "&" : "?") + HttpUtil.convertParamss(proxy.getParas());
        Response<byte[]> response = ImageDownloader.getImage(url);
        // getImage answers null for a failed download, a missing file and an unknown scheme.
        if (response == null || response.getResult() == null) {
            throw new IOException("no image at " + proxy.getUrl());
        }
        byte[] data = response.getResult();
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            throw new IOException("not an image: " + proxy.getUrl());
        }
        CacheEntry entry = new CacheEntry();
        entry.data = data;
        proxy.setCacheEntry(entry);
        if (proxy.getProcessor() != null) {
            // Image answers carry no server status.
            proxy.getProcessor().onDoInBackgroundProcess(proxy, null);
        }
        return bitmap;
    }
}
