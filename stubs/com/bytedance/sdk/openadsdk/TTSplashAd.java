// Stand-in for the ad SDK's TTSplashAd (plain local replacement, not the real SDK): a plain view "广告" with a skip
// control "跳过"; once on screen it reports its show and, after a short display time, time-over.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTSplashAd {

    public final Context context;
    public AdInteractionListener listener;
    public TTAppDownloadListener downloadListener;
    private View view;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Posted on attach: the app may set its listener right after adding the view. */
    private final Runnable show = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onAdShow(view, getInteractionType());
            }
            handler.postDelayed(timeOver, AdScreen.SPLASH_MILLIS);
        }
    };

    private final Runnable timeOver = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onAdTimeOver();
            }
        }
    };

    TTSplashAd(Context context) {
        this.context = context;
    }

    public View getSplashView() {
        if (view == null) {
            view = AdScreen.page(context, null, 0xFF3F51B5, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.removeCallbacks(show);
                    handler.removeCallbacks(timeOver);
                    if (listener != null) {
                        listener.onAdSkip();
                    }
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    handler.post(show);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    handler.removeCallbacks(show);
                    handler.removeCallbacks(timeOver);
                }
            });
        }
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is only stored here and never called; in the SDK it receives download progress
     * for ads that download an app.
     */
    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * This stub always gives the browser type, while the SDK gives the type of the loaded ad,
     * which can also be download, landing page or dial.
     */
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
