// Stand-in for the OkHttpUtils HTTP helper library: one built GET, sent asynchronously.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    public final String url;
    public final Object tag;

    public RequestCall(String url, Object tag) {
        this.url = url;
        this.tag = tag;
    }

    /**
     * Enqueues the GET on OkHttpUtils' client. The body is read on okhttp's thread; the callback,
     * when not null, is called on the main thread. A non-2xx status is an error. The id is 0.
     */
    public void execute(final StringCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(url).tag(tag).build();
        OkHttpUtils.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(mainHandler, callback, call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    // The library first turns a response to a canceled call into an error
                    // ("Canceled!"); this stub has no such check and goes straight to the status
                    // code.
                    if (!response.isSuccessful()) {
                        sendError(mainHandler, callback, call, new IOException("request failed, response code is : " + response.code()));
                        return;
                    }
                    final String body = response.body().string();
                    if (callback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(body, 0);
                            }
                        });
                    }
                } catch (IOException e) {
                    sendError(mainHandler, callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    public static void sendError(Handler mainHandler, final StringCallback callback, final Call call, final Exception e) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, 0);
            }
        });
    }
}
