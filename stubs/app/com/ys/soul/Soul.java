/*
 * Stand-in for the Soul HTTP client (com.ys.soul), which no registry serves: real requests through
 * the platform's HttpURLConnection, answered on the main thread. The xUtils stand-in sends through
 * request() too.
 */
package com.ys.soul;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.ys.soul.request.GetRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Soul {

    public interface Answer {
        /**
         * The HTTP status, or 0 when no answer came, and the body text.
         */
        void answer(int status, String body);
    }

    /**
     * Nothing to set up: each request opens its own connection.
     */
    public static void litBonfire(Application application, boolean debug) {
    }

    public static GetRequest loopGet(String url) {
        return new GetRequest(url);
    }

    public static void request(final String method, final String url, final byte[] body,
                               final String contentType, final Answer answer) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int status = 0;
            String text;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method);
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", contentType);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                }
                status = connection.getResponseCode();
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                text = in == null ? "" : read(in);
            } catch (IOException | RuntimeException e) {
                text = String.valueOf(e.getMessage());
            }
            final int code = status;
            final String result = text;
            main.post(() -> answer.answer(code, result));
        }).start();
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
