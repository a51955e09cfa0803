// Stand-in for the ad SDK's TTFullScreenVideoAd (plain local replacement, not the real SDK): a plain full-screen page
// "广告" with a skip control "跳过"; played out it reports complete and close, skipped it reports skipped and close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTFullScreenVideoAd {

    public FullScreenVideoAdInteractionListener listener;
    private FullScreenVideoAdInteractionListener shownListener;
    private Dialog dialog;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            if (shownListener != null) {
                shownListener.onVideoComplete();
            }
            close();
        }
    };

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * ritScenes and scenes are ignored in this stub, and nothing calls onAdVideoBarClick, which
     * the SDK calls when the ad's bar is tapped.
     */
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes ritScenes, String scenes) {
        shownListener = listener;
        dialog = AdScreen.showVideo(activity, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(complete);
                if (shownListener != null) {
                    shownListener.onSkippedVideo();
                }
                close();
            }
        });
        if (shownListener != null) {
            shownListener.onAdShow();
        }
        handler.postDelayed(complete, AdScreen.PLAY_MILLIS);
    }

    private void close() {
        dialog.dismiss();
        if (shownListener != null) {
            shownListener.onAdClose();
        }
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
