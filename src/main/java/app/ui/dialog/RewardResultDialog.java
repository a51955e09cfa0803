/*
 * Shows a reward amount with a banner ad and three buttons. Both close buttons only dismiss. The
 * go button dismisses and then plays another ad, alternating on a counter stored in SpUtils under
 * "videoCount". Even counts play a reward video. Odd counts play the preloaded full-screen ad held
 * in AdManager.fullScreenAd, or, if none is loaded, a reward video plus a load for the next time.
 * When the ad reports a result, this same dialog is refilled and shown again, and after every
 * other press a ClickEggDialog opens on top.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ads.AdManager;
import app.common.SpUtils;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.yxxinglin.xzid92515.R;

import java.text.DecimalFormat;

public class RewardResultDialog extends Dialog implements View.OnClickListener{

    public TextView hintText;
    public TextView moneyText;
    public ImageView closeButton;
    public ImageView closeButton2;
    public Context context;
    public FrameLayout bannerContainer;

    public LinearLayout goButton;

    public boolean adBarClicked; // 广告条是否被点击

    /**
     * A theme id of 0 makes Dialog use the context's default dialog theme.
     */
    public RewardResultDialog(@NonNull Context context) {
        this(context, 0);
    }

    public RewardResultDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Used for AdManager.getInstance and, in showFullscreenVideo, cast to Activity, so that
        // path needs an Activity context.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comlete);

        //让背景透明，直接显示图片
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        hintText = findViewById(R.id.tv_hint);
        moneyText = findViewById(R.id.tv_money);
        closeButton = findViewById(R.id.img_close);
        closeButton.setOnClickListener(this);
        closeButton2 = findViewById(R.id.img_close2);
        closeButton2.setOnClickListener(this);
        goButton = findViewById(R.id.linear_go);
        goButton.setOnClickListener(this);

        // 加载 banner 广告
        bannerContainer = findViewById(R.id.banner_container);
        AdManager.getInstance(context).loadBannerAd(bannerContainer, "YOUR_BANNER_CODE_ID"); 
    }

    /**
     * Does nothing before onCreate has found the views.
     */
    public void setHintText(CharSequence text) {
        if (hintText != null) {
            hintText.setText(text);
        }
    }

    /**
     * Two decimals with a sign and unit: 1.88f shows "+1.88元", and 0 shows "+0.00元".
     */
    public void setMoneyText(float money) {
        if (moneyText != null) {
            DecimalFormat df = new DecimalFormat("0.00");
            moneyText.setText("+" + df.format(money) + "元");
        }
    }

    @Override
    public void onClick(View view) {
        // Every button dismisses; only the go button does more.
        dismiss();
        if (view == goButton) {
            // 广告交替逻辑：激励广告 → 全屏广告 → 激励广告 → ...
            SpUtils.getDefault().getBoolean("isRewardVideo", true);
            // The count is read before it is incremented. The first press reads 0, stores 1 and
            // plays a reward video; the second reads 1, stores 2 and tries the full-screen ad.
            int videoShowCount = SpUtils.getDefault().getInt("videoCount",0);
            SpUtils.getDefault().putInt("videoCount",videoShowCount+1);
            if(videoShowCount%2 == 0){
                // The flag is stored as false after a reward video and as true after a full-screen
                // one.
                SpUtils.getDefault().putBoolean("isRewardVideo",false);
            
                    showRewardVideo(videoShowCount);
                
            }else if(videoShowCount%2 == 1) {
                SpUtils.getDefault().putBoolean("isRewardVideo",true);
                // null means no full-screen ad is loaded or the last one was already used, because
                // showFullscreenVideo clears it.
                if(AdManager.getInstance(context).fullScreenAd!=null){
                   
                        showFullscreenVideo(videoShowCount);
                    
                }else{
                    showRewardVideo(videoShowCount);
                    // The load starts after the reward video so that the next odd press can find a
                    // ready ad.
                    AdManager.getInstance(context).loadFullScreenVideoAd();
                }
            }else{
                // Reached only for a negative count, where Java's % gives -1.
                showRewardVideo(videoShowCount);
            }
        }
    }
    
    /**
     * The egg dialog opens when count+1 is odd, that is for an even count. For example, count 0
     * opens it and count 1 does not.
     */
    public final void showRewardVideo(int videoShowCount) {
        AdManager.getInstance(context).bindRewardVideoListener(new AdManager.RewardAdListener() {
            @Override
            public void onRewardEarned(float rewardAmount) {
                setHintText("完成视频广告奖励任务");
                setMoneyText(rewardAmount);
                // This dialog was already created, so the setters above work before show makes it
                // visible again.
                show();
                if (videoShowCount+1 == 1||(videoShowCount+1) % 2 == 1) {
                    ClickEggDialog clickEggDialog = new ClickEggDialog(context);//点击任务蛋弹框
                    clickEggDialog.show();
                }
                
            }

            @Override
            public void onAdVideoBarClick() {
                adBarClicked = true;
            }
        });
        AdManager.getInstance(context).showRewardVideo();
    }

    public final void showFullscreenVideo(int videoShowCount) {
        AdManager.getInstance(context).bindFullScreenListener(new AdManager.FullScreenAdListener() {
            @Override
            public void onRewardEarned(float rewardAmount) {
                setHintText("完成视频广告奖励任务");
                setMoneyText(rewardAmount);
                show();
                if (videoShowCount+1 == 1||(videoShowCount+1) % 2 == 1) {
                    ClickEggDialog clickEggDialog = new ClickEggDialog(context);//点击任务蛋弹框
                    clickEggDialog.show();
                }
            }

            @Override
            public void onAdVideoBarClick() {
                adBarClicked = true;
            }

            @Override
            public void onSkipped() {
                // A skipped full-screen video shows "+0.00元" with a hint to watch the whole video.
                setHintText("需要观看完整视频才能获得奖励");
                setMoneyText(0);
                show();
            }
        });
        // The reference is cleared right after showing so the same ad is never shown twice; the
        // next odd press then loads a new one.
        AdManager.getInstance(context).fullScreenAd.showFullScreenVideoAd((Activity) context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        AdManager.getInstance(context).fullScreenAd = null;
    }
    
}
