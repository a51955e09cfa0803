/*
 * Scratch-card result dialog. On create it shows the reward AdManager.calculateReward works out
 * from the cached user's amount, formatted to two decimals, and loads a banner ad. Tapping the
 * claim button, the only click target, dismisses it and plays a reward video; once the reward is
 * earned, a new RewardResultDialog shows the amount.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ads.AdManager;
import app.ads.UserCache;

import cn.ixbefen.wzjz.bean.UserBean;

import com.yxxinglin.xzid92515.R;

import java.text.DecimalFormat;

public class ScratchResultDialog extends Dialog implements View.OnClickListener {

    public TextView moneyText;
    public TextView claimButton;
    public FrameLayout bannerContainer;
    public Context context;

    public ScratchResultDialog(@NonNull Context context) {
        this(context, 0);
    }

    public ScratchResultDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scratch_result);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        moneyText = findViewById(R.id.tv_money);
        claimButton = findViewById(R.id.tv_lingqu);
        claimButton.setOnClickListener(this);

        // 计算刮刮乐奖励
        UserBean user = UserCache.getInstance().getUser();
        // With no cached user, the money text keeps its layout default.
        if (user != null) {
            float reward = AdManager.getInstance(context).calculateReward(user.getAmount());
            DecimalFormat df = new DecimalFormat("0.00");
            // For example, a reward of 0.5 shows as "0.50元".
            moneyText.setText(df.format(reward) + "元");
        }

        // 加载 banner 广告
        bannerContainer = findViewById(R.id.banner_container);
        AdManager.getInstance(context).loadBannerAd(bannerContainer, "YOUR_BANNER_CODE_ID"); 
    }

    @Override
    public void onClick(View v) {
        // 点击领取后，弹出广告
        dismiss();
        // The listener is bound before the video plays. The amount shown afterwards comes from the
        // ad's reward callback, not from calculateReward.
        AdManager.getInstance(context).bindRewardVideoListener(new AdManager.RewardAdListener() {
            @Override
            public void onRewardEarned(float rewardAmount) {
                // 弹出完成视频广告奖励任务弹框
                RewardResultDialog rewardResultDialog = new RewardResultDialog(context);
                // show comes before setMoneyText because the result dialog finds its views in
                // onCreate; no hint text is set, so the layout's default hint stays.
                rewardResultDialog.show();
                rewardResultDialog.setMoneyText(rewardAmount);
            }

            @Override
            public void onAdVideoBarClick() {
                // 用户点击任务奖励弹窗界面后的动作
            }
        });

          AdManager.getInstance(context).showRewardVideo();
    }
}
