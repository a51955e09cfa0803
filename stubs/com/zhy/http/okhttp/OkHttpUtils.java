// Stand-in for the OkHttpUtils HTTP helper library (not served by any registry): a small working
// replacement written from the app's callers. GET requests only, sent with okhttp3.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    /**
     * The client every request is sent with. initClient replaces it (a run points it at the
     * local stand-in server this way).
     */
    public static OkHttpClient client = new OkHttpClient();

    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }
}
