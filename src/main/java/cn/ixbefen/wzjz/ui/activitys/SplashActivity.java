/*
 * Shows a splash ad and then opens MainActivity, with several paths that all end in goToMain. A
 * WeakHandler carries two messages: what 1 fires after 5 seconds and leaves for MainActivity
 * unless an ad callback has set adHandled, and what 2 fires after 2 seconds to make the ad request
 * on the first launch only. The SDK callbacks for load error, load timeout, skip and countdown end
 * also call goToMain, and onResume does so when the activity returns after onStop. The first run
 * also reports the app name once through StatsReporter.
 */
package cn.ixbefen.wzjz.ui.activitys;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import app.ads.ForegroundState;
import app.common.AdSdkHelper;
import app.common.AppContext;
import app.common.LogUtils;
import app.common.SpUtils;
import app.common.ToastUtil;
import app.common.WeakHandler;

import butterknife.BindView;

import app.stats.StatsReporter;

import cn.ixbefen.wzjz.application.VoApplication;
import cn.ixbefen.wzjz.ui.base.BaseActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.umeng.analytics.MobclickAgent;
import com.yxxinglin.xzid92515.R;

/**
 * <pre>
 *     desc   : 开屏页
 * </pre>
 */
public class SplashActivity extends BaseActivity implements WeakHandler.MessageCallback {

    /**
     * Set in onStop and read by onResume, so any return to this screen after it was stopped leads
     * on to MainActivity.
     */
    public boolean stopped;
    /**
     * Set by each of the three load callbacks so that the 5 second fallback in onMessage does not
     * start MainActivity again.
     */
    public boolean adHandled;

    public TTAdNative adNative;
    
    /**
     * Delivers messages to onMessage, where the what codes 1 and 2 are interpreted.
     */
    public final WeakHandler handler = new WeakHandler(this);
    @BindView(R.id.splash_container)
    public FrameLayout mSplashContainer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_loading;
    }

    @Override
    public void initView() {
        // The active and startup stats are sent only while the foreground flag is true;
        // ScratchActivity sets it to true just before restarting this screen.
        if (ForegroundState.isForeground) {
            StatsReporter.reportActive();
            StatsReporter.reportStartup();
        }

        TTAdManager ttAdManager = AdSdkHelper.getAdManager();
        adNative = ttAdManager.createAdNative(this);

        // 开屏广告加载超时后进入主页
        handler.sendEmptyMessageDelayed(1, 5000);

        // 首次启动延迟请求开屏广告
        boolean isFirstRequest = SpUtils.getDefault().getBoolean("SPF_FIRST_REQUEST", true);
        LogUtils.logInfo("SplashActivity", "isFirstRequest---" + isFirstRequest);
        // The flag defaults to true, so the first launch waits 2 seconds (message 2) before
        // requesting the ad and then stores false, and later launches request at once. The 5
        // second fallback is already running, so on the first launch the ad has about 3 seconds
        // left before message 1 arrives.
        if (isFirstRequest) {
            handler.sendEmptyMessageDelayed(2, 2000);
            SpUtils.getDefault().putBoolean("SPF_FIRST_REQUEST", false);
        } else {
            loadSplashAd();
        }

        // 仅上报一次应用名称
        boolean isUploadName = SpUtils.getDefault().getBoolean("isUploadName", false);
        // The app name is sent once per install. When AppContext returns null or an empty name,
        // the app_name string resource from the com.wang.avi package is used instead.
        if (!isUploadName) {
            String appName = AppContext.getAppName();
            if (TextUtils.isEmpty(appName)) {
                appName = getResources().getString(com.wang.avi.R.string.app_name);
            }
            StatsReporter.reportCollect("app名称", appName);
            SpUtils.getDefault().putBoolean("isUploadName",true);
        }
    }

    @Override
    public void onResume() {
        // Coming back after onStop clears both pending messages, so neither the fallback nor a
        // delayed load runs, and then leaves for MainActivity.
        if (stopped) {
            handler.removeCallbacksAndMessages(null);
            goToMain();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    public final void loadSplashAd() {
        // The request asks for deep-link support and a 1080 by 1920 image. The 5000 passed as the
        // last argument of loadSplashAd is the SDK's own load timeout in milliseconds.
        AdSlot adSlot = new AdSlot.Builder().setCodeId("YOUR_SPLASH_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("SplashActivity", message);
                adHandled = true;
                // The SDK error message is shown to the user as a toast before moving on.
                ToastUtil.showShortToast(message);
                goToMain();
            }

            @Override
            public void onTimeout() {
                adHandled = true;
                goToMain();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("SplashActivity", "开屏广告请求成功");
                adHandled = true;
                // Removing all handler messages cancels the 5 second fallback, so from here the
                // splash view's own callbacks decide when to leave.
                handler.removeCallbacksAndMessages(null);
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // If the ad has no splash view, the app moves on, and the interaction listener
                // below is still attached.
                if (view != null) {
                    if (mSplashContainer != null) {
                        // Clearing the container first leaves it holding only the new splash view.
                        mSplashContainer.removeAllViews();
                        //把SplashView 添加到ViewGroup中
                        mSplashContainer.addView(view);
                    }
                } else {
                    goToMain();
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("SplashActivity", "onAdClicked");
                        MobclickAgent.onEvent(VoApplication.instance, "splash_click", "开屏广告关闭");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("SplashActivity", "onAdShow");
                        MobclickAgent.onEvent(VoApplication.instance, "splash_show", "开屏广告展示");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("SplashActivity", "onAdSkip");
                        // Skip and countdown end both lead to MainActivity, while clicks and shows
                        // are only logged and counted with MobclickAgent.
                        goToMain();
                        MobclickAgent.onEvent(VoApplication.instance, "splash_skip", "开屏广告跳过");
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("SplashActivity", "onAdTimeOver");
                        goToMain();
                    }
                });
                // Download listener is attached only for download ads.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        public boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
            }
        }, 5000);
    }

    /**
     * Starts MainActivity, empties the splash container so the ad view is detached, and finishes
     * this activity so that back does not return to it.
     */
    public final void goToMain() {
        Intent intent = new Intent();
        intent.setClass(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        if (null != mSplashContainer) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    @Override
    public void onMessage(Message msg) {
        // Message 1 is the 5 second fallback; any other what, which here can only be 2, makes the
        // delayed ad request.
        if (msg.what == 1) {
            if (!adHandled) {
                goToMain();
            }
        } else {
            loadSplashAd();
        }
    }
}
