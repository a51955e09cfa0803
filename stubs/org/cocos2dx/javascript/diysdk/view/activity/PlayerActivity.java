// Stand-in for the video ad SDK's player screen (plain local replacement, not the real SDK): shows "广告" and the
// advertised app's name instead of playing the video, and reports start/show, complete after a short play time,
// and close when tapped or finished.
package org.cocos2dx.javascript.diysdk.view.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ad.video.bean.VideoAdBean;
import ad.video.listener.VideoPlayListener;
import ad.video.manager.AdListenerRegistry;
import ad.video.manager.AdManager;

public class PlayerActivity extends Activity {

    /** How long the stand-in video "plays". */
    public static final long PLAY_MILLIS = 1000;

    public VideoAdBean videoAd;
    public int videoId;
    public VideoPlayListener listener;
    public boolean closed;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Runnable complete = new Runnable() {
        @Override
        public void run() {
            listener.onVideoComplete(videoId);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "playid" is the position in AdManager.videoAdList, not the video id.
        videoAd = AdManager.videoAdList.get(getIntent().getIntExtra("playid", 0));
        videoId = videoAd.getVideoId();
        listener = AdListenerRegistry.getInstance().getListener(videoId);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        TextView label = new TextView(this);
        label.setText("广告");
        label.setTextColor(Color.WHITE);
        label.setTextSize(24);
        root.addView(label);
        TextView name = new TextView(this);
        name.setText(videoAd.getApkName());
        name.setTextColor(Color.WHITE);
        name.setTextSize(18);
        root.addView(name);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(root);

        listener.onVideoStart(videoId);
        listener.onAdShow();
        handler.postDelayed(complete, PLAY_MILLIS);
    }

    @Override
    public void finish() {
        if (!closed) {
            closed = true;
            handler.removeCallbacks(complete);
            listener.onAdClose();
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(complete);
        super.onDestroy();
    }
}
