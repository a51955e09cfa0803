// Stand-in for the ad SDK's TTRewardVideoAd (plain local replacement, not the real SDK): "showing" puts up a plain
// full-screen page "广告" and, after a short play time, reports complete, reward-verify and close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {

    public final AdSlot adSlot;
    public RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes ritScenes, String scenes) {
        // The listener set at show time gets the calls; the app may show it without one.
        final RewardAdInteractionListener l = listener;
        final Dialog dialog = AdScreen.showVideo(activity, adSlot.rewardName + " x" + adSlot.rewardAmount, null);
        if (l != null) {
            l.onAdShow();
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onVideoComplete();
                    l.onRewardVerify(true, adSlot.rewardAmount, adSlot.rewardName);
                }
                dialog.dismiss();
                if (l != null) {
                    l.onAdClose();
                }
            }
        }, AdScreen.PLAY_MILLIS);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
