/*
 * Each public sending method funnels into execute. execute copies the form, can add the session,
 * and queues the request on a shared thread pool. The worker URL-encodes the form, posts it with
 * 15-second connect and read timeouts, and reads the whole body as UTF-8. Only HTTP 200 counts as
 * an answer; any other status, like a socket error, becomes an IOException for onFailure. Both
 * outcomes are posted to the main looper, so callbacks may touch views.
 */
package com.telmelor.lib.net;

import android.os.Handler;
import android.os.Looper;

import com.telmelor.lib.config.UserSession;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Form POSTs to the game server. The request runs on a background thread; the answer, or the
 * failure, is handed to the callback on the main thread.
 */
public class HttpClient {
    /**
     * Threads are created as needed and reused when idle, so requests run in parallel and their
     * callbacks can arrive in any order.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever worker finished the
     * request.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface HttpCallback {
        /**
         * If this throws an Exception, execute catches it and prints the stack trace instead of
         * letting it escape on the main thread.
         */
        void onResponse(String body) throws Exception;

        void onFailure(String error, IOException e);
    }

    /**
     * send, both post overloads, postForm and request differ only in whether the caller chooses
     * withSession or it is fixed to false.
     */
    public static void send(String url, Map<String, String> params, boolean withSession, HttpCallback callback) {
        execute(url, params, withSession, callback);
    }

    public static void post(String url, Map<String, String> params, boolean withSession, HttpCallback callback) {
        execute(url, params, withSession, callback);
    }

    public static void post(String url, Map<String, String> params, HttpCallback callback) {
        execute(url, params, false, callback);
    }

    public static void postForm(String url, Map<String, String> params, boolean withSession, HttpCallback callback) {
        execute(url, params, withSession, callback);
    }

    public static void request(String url, Map<String, String> params, HttpCallback callback) {
        execute(url, params, false, callback);
    }

    /**
     * withSession adds the signed-in uid and token unless the caller already put them.
     */
    private static void execute(String url, Map<String, String> params, boolean withSession, HttpCallback callback) {
        // Copying leaves the caller's map free of the session keys and fixes the form before the
        // background thread reads it.
        Map<String, String> form = new HashMap<>(params);
        if (withSession) {
            // putIfAbsent keeps a uid or token the caller put in. A key the caller mapped to null
            // counts as absent and is filled. With no signed-in user the fields are sent as ""
            // rather than left out.
            form.putIfAbsent("uid", UserSession.uid);
            form.putIfAbsent("token", UserSession.token);
        }
        executor.execute(() -> {
            try {
                String body = doPost(url, form);
                mainHandler.post(() -> {
                    try {
                        callback.onResponse(body);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            } catch (IOException e) {
                // A status other than 200 gives a message such as "HTTP 500 from " followed by the
                // address. Some IOExceptions have a null message.
                mainHandler.post(() -> callback.onFailure(e.getMessage(), e));
            }
        });
    }

    private static String doPost(String url, Map<String, String> form) throws IOException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            // Example: {a=1, b=x y} encodes as a=1&b=x+y. HashMap iteration puts the keys in no
            // fixed order.
            if (query.length() > 0) {
                query.append('&');
            }
            // A null value is sent as an empty field, not as the text "null".
            query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(query.toString().getBytes("UTF-8"));
            }
            // getResponseCode completes the request and waits for the status line, within the read
            // timeout.
            int status = connection.getResponseCode();
            // Only exactly 200 is accepted. A 201 or 204 also fails, and the body of a failed
            // request is not read.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, read);
                }
                // The bytes are collected first and decoded once, so a multi-byte UTF-8 character
                // split across two 4096-byte reads comes out intact.
                return bytes.toString("UTF-8");
            }
        } finally {
            // Runs on every path, including the exception thrown for a status other than 200.
            connection.disconnect();
        }
    }
}
