// Stand-in for the ad SDK entry point TTAdSdk (plain local replacement, not the real SDK): init only stores the config.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {

    public static TTAdConfig config;
    private static final TTAdManager adManager = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
        TTAdSdk.config = config;
        Log.i("TTAdSdk", "stand-in ad sdk init, appId=" + config.appId);
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
