/*
 * Receives the reward from the video that ClaimClickListener starts. While the fragment's user is
 * loaded with lxqdstate 0, it sends the continuous check-in and shows the shared reward dialog
 * with the earned amount. It reaches fragment state through the listener and adapter chain, and
 * SignUserCallback handles the server reply.
 */
package cn.ixbefen.wzjz.ui.fragments;

import app.ads.AdManager;
import app.ads.UserApi;
import app.ui.dialog.RewardResultDialog;

public class ContinuousSignCallback implements AdManager.RewardAdListener {

    final ClaimClickListener claimClickListener;

    public ContinuousSignCallback(ClaimClickListener claimClickListener) {
        this.claimClickListener = claimClickListener;
    }

    @Override
    public void onRewardEarned(float money) {
        if (claimClickListener.signAdapter.fragment.user != null && claimClickListener.signAdapter.fragment.user.getLxqdstate() == 0) {
            UserApi.getInstance().checkInContinuous(new SignUserCallback(this));

            if (claimClickListener.signAdapter.fragment.rewardDialog == null) {
                claimClickListener.signAdapter.fragment.rewardDialog = new RewardResultDialog(claimClickListener.signAdapter.getAdapterContext());
            }

            // The dialog opens before the check-in reply arrives, and a failed reply changes
            // nothing shown here.
            claimClickListener.signAdapter.fragment.rewardDialog.show();
            claimClickListener.signAdapter.fragment.rewardDialog.setHintText("连续签到成功");
            claimClickListener.signAdapter.fragment.rewardDialog.setMoneyText(money);
        }
    }

    @Override
    public void onAdVideoBarClick() {

    }
}
