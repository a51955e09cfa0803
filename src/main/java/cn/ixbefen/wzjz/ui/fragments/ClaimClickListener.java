/*
 * Click handler for the next-claim cell of the sign-in row: it registers a ContinuousSignCallback
 * with the shared AdManager, then starts a rewarded video.
 */
package cn.ixbefen.wzjz.ui.fragments;

import android.view.View;

import app.ads.AdManager;

public class ClaimClickListener implements View.OnClickListener {

    final SignAdapter signAdapter;

    public ClaimClickListener(SignAdapter signAdapter) {
        this.signAdapter = signAdapter;
    }

    @Override
    public void onClick(View v) {
        AdManager.getInstance(signAdapter.getAdapterContext()).bindRewardVideoListener(new ContinuousSignCallback(this));
        AdManager.getInstance(signAdapter.getAdapterContext()).showRewardVideo();
    }
}
