/*
 * A static helper for blocking HTTP GET requests. setUserAgent caches a user agent once, and
 * makeGetRequest sends it when one is set. makeGetRequest returns the status code, plus the UTF-8
 * body for 2xx responses only.
 */
package com.ixtenix.inventory.renderer.plugins.utils;

import android.content.Context;
import android.webkit.WebSettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Blocking GET requests for VAST wrappers and tracking URLs, sent with the web view's user agent so
 * trackers see the same client as the creative.
 */
public final class SimpleHttpClient {
    private static final int TIMEOUT_MS = 10000;
    private static String userAgent;

    private SimpleHttpClient() {
    }

    public static void setUserAgent(Context context) {
        // Only the first call sets the value, and later calls keep it. If WebSettings throws, the
        // JVM's http.agent property is used instead.
        if (userAgent == null) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (RuntimeException e) {
                userAgent = System.getProperty("http.agent");
            }
        }
    }

    public static HttpResponse makeGetRequest(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            // getResponseCode sends the request. A non-2xx code such as 404 returns
            // HttpResponse(404, null) without reading any body.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                return new HttpResponse(code, null);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // The loop copies 4096-byte chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return new HttpResponse(code, body.toString(StandardCharsets.UTF_8.name()));
            }
        } finally {
            // Runs on every path, including the early non-2xx return and any IOException.
            connection.disconnect();
        }
    }
}
