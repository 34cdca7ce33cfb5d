package com.obdavel.core.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;

/**
 * Conversions between parameter maps, bodies and streams, and the HTTP client.
 */
public class HttpUtil {

    private static final String BOUNDARY = "----obdavel-part-boundary";

    /**
     * Reads the stream to its end and closes it.
     */
    public static byte[] covertInputstream2Bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; )
                out.write(buffer, 0, n);
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    /**
     * A request is an upload when one of its values is a file.
     */
    public static boolean isUpload(Map<String, Object> params) {
        for (Object value : params.values()) {
            if (value instanceof File)
                return true;
        }
        return false;
    }

    /**
     * A multipart/form-data body: files as file parts, every other value as a text part.
     */
    public static HttpEntity convertUploadEntity(Map<String, Object> params, Object listener) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            String head = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"";
            if (value instanceof File) {
                head += "; filename=\"" + ((File) value).getName() + "\"\r\nContent-Type: application/octet-stream";
                body.write((head + "\r\n\r\n").getBytes("UTF-8"));
                body.write(covertInputstream2Bytes(new FileInputStream((File) value)));
            } else {
                body.write((head + "\r\n\r\n" + value).getBytes("UTF-8"));
            }
            body.write("\r\n".getBytes("UTF-8"));
        }
        body.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        ByteArrayEntity entity = new ByteArrayEntity(body.toByteArray());
        entity.setContentType("multipart/form-data; boundary=" + BOUNDARY);
        return entity;
    }

    /**
     * A form body (UTF-8), or a multipart one when asked.
     */
    public static HttpEntity covertMap2HttpEntity(Map<String, Object> params, boolean multipart) throws Exception {
        if (multipart)
            return convertUploadEntity(params, null);
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            pairs.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
        }
        return new UrlEncodedFormEntity(pairs, "UTF-8");
    }

    /**
     * GZIP of data.
     */
    public static byte[] compressToByte(byte[] data) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(data);
        gzip.close();
        return out.toByteArray();
    }

    /**
     * "k=v&k=v" in the map's order with URL-encoded values, ready for a query; "" for a null or
     * empty map.
     */
    public static String convertParamss(Map<String, Object> params) {
        return join(params, true);
    }

    /**
     * "k=v&k=v" in the map's order, as plain text; "" for a null or empty map.
     */
    public static String convertParams(Map<String, Object> params) {
        return join(params, false);
    }

    private static String join(Map<String, Object> params, boolean encode) {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (query.length() > 0)
                    query.append('&');
                String value = String.valueOf(entry.getValue());
                try {
                    query.append(entry.getKey()).append('=').append(encode ? URLEncoder.encode(value, "UTF-8") : value);
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return query.toString();
    }

    /**
     * A client safe for use from many threads, retrying a failed request up to retries times,
     * with timeout milliseconds to connect and to wait for data.
     */
    public static DefaultHttpClient getClient(int retries, int timeout) {
        PoolingClientConnectionManager connections = new PoolingClientConnectionManager();
        connections.setDefaultMaxPerRoute(20);
        DefaultHttpClient client = new DefaultHttpClient(connections);
        HttpConnectionParams.setConnectionTimeout(client.getParams(), timeout);
        HttpConnectionParams.setSoTimeout(client.getParams(), timeout);
        client.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(retries, false));
        return client;
    }
}
