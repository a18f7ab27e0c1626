// Stand-in for the maker's library class com.miribex.lib.http.AsyncTextHttp: a GET off the UI
// thread whose text or failure comes back on it.
package com.miribex.lib.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class AsyncTextHttp {

    public interface AsyncTextHttpTaskListener {
        void onRequestDidFinishLoad(String result);

        void onRequestDidFailedStatus(Exception e);
    }

    public static void asyncHttpRequest(final String url, final AsyncTextHttpTaskListener listener) {
        new Thread(() -> {
            Handler main = new Handler(Looper.getMainLooper());
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                final String text;
                try (InputStream in = connection.getInputStream()) {
                    text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                main.post(() -> listener.onRequestDidFinishLoad(text));
            } catch (final Exception e) {
                main.post(() -> listener.onRequestDidFailedStatus(e));
            }
        }).start();
    }
}
