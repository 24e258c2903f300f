/*
 * Runs each getAsString GET on its own new thread and hands the body or the wrapped exception to
 * the listener through a main-looper Handler, so callbacks arrive only when the main looper is
 * run, as SplashActivityTest does with idle().
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

/**
 * Stand-in for the Fast Android Networking GET request: a real GET with HttpURLConnection on a
 * background thread (15 s timeouts); a 2xx body goes to onResponse, anything else to onError,
 * both on the main thread.
 */
public class ANRequest {

    private static final int TIMEOUT_MS = 15000;

    private final String url;

    private ANRequest(String url) {
        this.url = url;
    }

    public void getAsString(final StringRequestListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                ANError error = null;
                try {
                    body = fetch(url);
                } catch (Exception e) {
                    error = new ANError(e);
                }
                final String response = body;
                final ANError failure = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            listener.onResponse(response);
                        } else {
                            listener.onError(failure);
                        }
                    }
                });
            }
        }, "ANRequest GET").start();
    }

    /** Returns the UTF-8 body of a 2xx answer; throws for any other code or I/O failure. */
    private static String fetch(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("GET");
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + address);
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    public static class GetRequestBuilder {

        private final String url;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public ANRequest build() {
            return new ANRequest(url);
        }
    }
}
