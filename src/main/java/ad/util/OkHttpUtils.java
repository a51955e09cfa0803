/*
 * Sends asynchronous GET requests through OkHttp and passes each call's outcome to a
 * caller-supplied HttpCallback. Every request goes through the static client, which initClient can
 * replace; the swap affects only calls made after it.
 */
package ad.util;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * okhttp 异步请求封装
 */
public class OkHttpUtils {

    public interface HttpCallback {
        void onResponse(Call call, Response response) throws IOException;

        void onFailure(Call call, IOException e);
    }

    public static OkHttpUtils instance = new OkHttpUtils();
    /**
     * Shared by all callers and read each time asyncGet runs, so whatever initClient last stored
     * is what sends the request.
     */
    public static OkHttpClient client = new OkHttpClient();

    public static OkHttpUtils getInstance() {
        return instance;
    }

    /**
     * 替换使用的 OkHttpClient
     */
    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public void asyncGet(String url, final HttpCallback callback) {
        Request request = new Request.Builder().url(url).get().build();
        // OkHttp runs these callbacks on its dispatcher thread, not the Android main thread;
        // onResponse fires for any HTTP status, including 4xx and 5xx.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callback.onResponse(call, response);
            }
        });
    }
}
