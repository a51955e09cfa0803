/*
 * Newcomer reward dialog opened from an Activity. For a new user, the get button sends the cached
 * amount plus 1.88 through UserApi. Only when the server answers does it save the returned user,
 * mark the reward claimed and show a RewardResultDialog. For other users it binds a reward
 * listener on AdManager, plays a reward video, and shows the result dialog when the reward is
 * earned. Either way this dialog dismisses itself right after starting the request or video, so
 * results appear in new dialogs on the activity.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.ads.AdManager;
import app.ads.UserApi;
import app.ads.UserCache;
import app.common.GsonUtils;
import app.common.ResponseCallback;
import app.common.ToastUtil;

import cn.ixbefen.wzjz.bean.UserBean;

import com.yxxinglin.xzid92515.R;

public class NewcomerDialog extends Dialog {
    public ImageView closeButton;
    public ImageView getButton;
    /**
     * Kept so RewardResultDialog can still be built after this dialog has closed.
     */
    public Activity activity;
    /**
     * Chooses between the amount-update branch and the video branch.
     */
    public boolean newUser = false;

    public NewcomerDialog(@NonNull Activity context, boolean newUser) {
        super(context);
        this.activity = context;
        this.newUser = newUser;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_newcomer_package);

        // 让背景透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        bindViews();
        bindClicks();
    }

    public final void bindClicks() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the cache holds no user, nothing is sent, but the dialog still closes.
                if (newUser) {
                    // 增加金币, 到账后才记为已领
                    if (UserCache.getInstance().getUser() != null) {
                        // The new amount is computed on the client, for example 10.00 becomes
                        // 11.88; the user the server returns then replaces the cache.
                        UserApi.getInstance().updateAmount(UserCache.getInstance().getUser().getAmount() + 1.88f, new ResponseCallback<UserBean>() {
                            @Override
                            public void onSuccess(UserBean response) {
                                // On a null response the cache is left as it was, but the reward
                                // is still marked claimed and shown.
                                if (response != null) {
                                    UserCache.getInstance().saveUser(GsonUtils.toJson(response));
                                }
                                // Marked only in onSuccess, so on error the reward stays
                                // unclaimed.
                                UserCache.getInstance().markNewcomerRewardClaimed();
                                // 显示恭喜获取到奖励弹框
                                RewardResultDialog rewardResultDialog = new RewardResultDialog(activity);
                                // show comes before the setters because the dialog finds its views
                                // in onCreate, which the first show triggers; before that the
                                // setters do nothing.
                                rewardResultDialog.show();
                                rewardResultDialog.setHintText("完成新用户奖励任务");
                                rewardResultDialog.setMoneyText(1.88f);
                            }

                            @Override
                            public void onError(Exception e) {
                                e.printStackTrace();
                                ToastUtil.showShortToast("服务器异常！");
                            }
                        });

                    }

                } else {
                    // 为老用户发放激励视频广告
                    AdManager.getInstance(activity).bindRewardVideoListener(new AdManager.RewardAdListener() {
                        @Override
                        public void onRewardEarned(float rewardAmount) {
                            // 弹出奖励弹框
                            RewardResultDialog rewardResultDialog = new RewardResultDialog(activity);
                            rewardResultDialog.show();
                            rewardResultDialog.setHintText("完成视频广告奖励任务");
                            rewardResultDialog.setMoneyText(rewardAmount);
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            // 用户点击任务奖励弹窗界面后的动作
                        }
                    });
                    // The listener is bound before the video plays, so the reward callback reaches
                    // the code above.
                    AdManager.getInstance(activity).showRewardVideo();
                }
                // Runs before any server or ad callback, so those callbacks must not depend on
                // this dialog still showing.
                dismiss();
            }
        });
    }

    public final void bindViews() {
        closeButton = findViewById(R.id.id_newcommer_close);
        getButton = findViewById(R.id.id_newcommer_get);
    }

   
}
