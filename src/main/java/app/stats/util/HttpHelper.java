/*
 * Performs a GET on a new background thread with HttpURLConnection and hands the UTF-8 body, or
 * any exception, to a Callback. request starts the thread and returns at once. readBody drains and
 * closes the response stream. Both callbacks run on that worker thread, so UI work has to be
 * posted back to the main thread.
 */
package app.stats.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 统计上报用的简单异步 GET 请求
 */
public class HttpHelper {

    public interface Callback {
        void onSuccess(Object result);

        void onFailure(Exception error);
    }

    public static void request(final String url, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("GET");
                    // Five-second limits on connecting and on each read, so a stalled server ends
                    // in onFailure instead of holding the thread.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    int code = conn.getResponseCode();
                    // Non-2xx statuses become an IOException so they reach onFailure; e.g. a 404
                    // produces the message "HTTP 404".
                    if (code < 200 || code >= 300) {
                        throw new IOException("HTTP " + code);
                    }
                    String body = readBody(conn.getInputStream());
                    // This call is inside the try, so an exception thrown by onSuccess is also
                    // passed to onFailure.
                    callback.onSuccess(body);
                } catch (Exception e) {
                    callback.onFailure(e);
                } finally {
                    // Runs after whichever callback was called and releases the connection.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    public static String readBody(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            // Reads in 4 KB chunks until end of stream, holding the whole body in memory.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            // Closes the stream even when reading throws.
            in.close();
        }
    }
}
