/*
 * Starts the ad SDK at most once per process and hands out its manager. getAdManager only works
 * after init or ensureInit has run, and the static sInitOk flag records that init has happened.
 */
package app.common;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲 SDK 初始化辅助类。
 */
public class AdSdkHelper {

    /**
     * Becomes true only after TTAdSdk.init returns, and nothing here resets it.
     */
    public static boolean sInitOk = false;

    /**
     * Throws a RuntimeException instead of returning a manager if init has not run yet.
     */
    public static TTAdManager getAdManager() {
        if (!sInitOk) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    /**
     * 确保 SDK 已初始化。
     */
    public static void ensureInit(Context context) {
        // Same as init: a second call does nothing once sInitOk is true.
        init(context);
    }

    public static void init(Context context) {
        if (!sInitOk) {
            TTAdSdk.init(context, buildConfig());
            sInitOk = true;
        }
    }

    /**
     * Builds the config passed to TTAdSdk.init: texture view on, notifications and lock-screen
     * pages allowed, debug off, single-process mode.
     */
    public static TTAdConfig buildConfig() {
        return new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .useTextureView(true)
                .appName("APP测试媒体")
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false)
                .build();
    }

}
