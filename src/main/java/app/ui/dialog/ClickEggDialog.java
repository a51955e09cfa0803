/*
 * A full-screen black dialog for a tapping game. Each tap on the egg adds 10 to progress, and a
 * timer started by the first tap takes 10 away once a second. The timer thread only sends message
 * 1 to tickHandler, so countDown runs on the handler's thread, where views can be touched. When
 * the bar is full, the next tap dismisses the dialog. onStop cancels the timer and clears running,
 * so the next tap starts again from 0.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import app.common.LogUtils;

import com.yxxinglin.xzid92515.R;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ClickEggDialog extends Dialog {
    public ImageView eggImage;
    public ProgressBar progressBar;
    /**
     * Tracks the value shown on the bar; taps and ticks change it in steps of 10.
     */
    public int progress = 0;// 滚动条进度
    public boolean running = false;// 是否有计时任务在运行
    /**
     * A value of 0 means no tap has been recorded yet.
     */
    public long lastTapTime = 0;// 上次点击的时间
    /**
     * Milliseconds between the last two taps.
     */
    public long tapInterval;//点击时间间隔
    /**
     * A new Timer is made on each start, because a cancelled java.util.Timer cannot schedule tasks
     * again.
     */
    public Timer timer;

    public ClickEggDialog(@NonNull Context context) {
        this(context, 0);
    }

    public ClickEggDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();

        View decorView = window.getDecorView();
        // Padding is removed and the layout set to MATCH_PARENT so the black dialog fills the
        // screen.
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        decorView.setBackgroundColor(Color.BLACK);
        setContentView(R.layout.dialog_click_egg);
        setCanceledOnTouchOutside(true);
        bindViews();
        bindTapListener();
    }
    // 处理计时消息
    @SuppressLint("HandlerLeak")
    public final Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1, the timer tick, is handled.
            if(msg.what == 1) {
                countDown();
            }
            super.handleMessage(msg);
        }
    };

    public final void bindTapListener() {
        eggImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ProgressBar caps the value at its maximum, so once ten net taps reach 100, the
                // next tap ends the game.
                if(progressBar.getProgress() == 100) {//进度已满
                    dismiss();
                    return;
                }
                // A tap while no timer is running resets the bar to 0 and starts a timer whose
                // first tick fires at once, then every 1000 ms.
                if (!running) {
                    progress = 0;
                    progressBar.setProgress(progress);
                    running = true;
                    timer = new Timer();
                    TimerTask timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    Message message = new Message();
                                    message.what = 1;
                                    tickHandler.sendMessage(message);
                                }
                    };
                    timer.schedule(timerTask, 0,1000);

                }
                // 记录点击的时间, 计算点击的间隔时间
                long now = new Date().getTime();
                if (lastTapTime == 0) {
                    lastTapTime = now;
                } else {
                    tapInterval = now - lastTapTime;
                    lastTapTime = now;
                }
                // Taps that come faster than one a second raise the bar by a net 10 each, while
                // one tap per second keeps it level.
                progress += 10;
                progressBar.setProgress(progress);
            }
        });

    }
    // 关闭弹框时停止计时, 下次点击重新开始
    @Override
    public void onStop() {
        // progress is not reset here; the next start resets it.
        if (timer != null) {
            timer.cancel();
        }
        running = false;
        super.onStop();
    }
    public final void bindViews() {
        eggImage = findViewById(R.id.id_iv_clickbtn);
        progressBar = findViewById(R.id.iv_progressBar);
    }
    // 根据计时任务进行滚动条减少
    public final void countDown() {
        // At or below zero the bar is held at 0. Ticks keep arriving until onStop, but they never
        // push it negative.
        if (progress <= 0) {
            progressBar.setProgress(0);
            return;
        }
        progress -= 10;
        progressBar.setProgress(progress);
        // Logged only on the tick that brings progress down to zero.
        if (progress <= 0) {
            LogUtils.logInfo("ClickEggDialog", "游戏结束" );
        }

    }

}
