/*
 * Sends form, multipart, JSON or GET requests over HttpURLConnection, each public method passing
 * its body to send(). send() resolves the target URL, applies the timeouts, writes a body only
 * when one is given, and picks the normal or the error stream by status code. read() drains that
 * stream into a UTF-8 string. Every call blocks the calling thread until the reply is read or a
 * timeout is hit.
 */
package com.app.localvocal.network;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Blocking HTTP calls used by NetworkTask. Each returns the reply body, or null when the request
 * fails. When the system property localvocal.server is set (for example http://127.0.0.1:8080),
 * it replaces the scheme and host of every URL, keeping the path, so that runs reach that server.
 */
public class HttpClient {

    public static final String SERVER_PROPERTY = "localvocal.server";
    /**
     * Used as both the connect and the read timeout, so a call can wait up to 30 s for each.
     */
    private static final int TIMEOUT_MS = 30000;

    public static String sendHttpPostRequest(String url, List<NameValuePair> nameValuePairs) {
        // The pairs are form-encoded in UTF-8; for example phoneNumber=98765 becomes the body
        // "phoneNumber=98765".
        return send(url, "POST", "application/x-www-form-urlencoded; charset=UTF-8",
                URLEncodedUtils.format(nameValuePairs, "UTF-8").getBytes(StandardCharsets.UTF_8), null);
    }

    public static String sendHttpPostRequestMultipart(String url, AndroidMultiPartEntity mpEntity) {
        // The entity's own content type is used, which carries the multipart boundary the body is
        // written with.
        return send(url, "POST", mpEntity.getContentType().getValue(), null, mpEntity);
    }

    public static String sendHttpGetRequest(String url) {
        return send(url, "GET", null, null, null);
    }

    public static String sendHttpPostJsonRequest(String url, JSONArray jsonArray) {
        return send(url, "POST", "application/json; charset=UTF-8", jsonArray.toString().getBytes(StandardCharsets.UTF_8), null);
    }

    private static String resolve(String url) throws IOException {
        // An unset property defaults to "", which keeps the URL unchanged.
        String server = System.getProperty(SERVER_PROPERTY, "");
        if (server.isEmpty()) {
            return url;
        }
        return server.replaceAll("/+$", "") + new URL(url).getFile();
    }

    private static String send(String url, String method, String contentType, byte[] body, AndroidMultiPartEntity entity) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(resolve(url)).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(method);
            if (contentType != null) {
                connection.setRequestProperty("Content-Type", contentType);
            }
            // GET passes neither a body nor an entity, so no output stream is opened for it.
            if (body != null || entity != null) {
                connection.setDoOutput(true);
                OutputStream outputStream = connection.getOutputStream();
                if (entity != null) {
                    entity.writeTo(outputStream);
                } else {
                    outputStream.write(body);
                }
                // The body stream is closed before the response code is read.
                outputStream.close();
            }
            // A status of 400 or above reads the error body, so an error reply still returns its
            // text; null is returned only when no stream is available.
            InputStream inputStream = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            return inputStream == null ? null : read(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                // The connection is released on success and on failure alike.
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, count);
        }
        inputStream.close();
        // The reply is decoded as UTF-8 whatever charset the server declares.
        return outputStream.toString("UTF-8");
    }
}
