/*
 * Shows the signed-in user's five-day check-in progress, cash balance and a withdrawal form where
 * a payment channel and one of three amounts are picked. All of this data is read from the cached
 * user in UserCache. refreshUserInfo turns the check-in count and the daily flags into a state for
 * each of the five day views, plus the status and balance texts. It runs from initData and again
 * each time the fragment is shown after being hidden. The amount handlers store the choice in
 * withdrawAmount, and the confirm handler tests that choice against the cached user before showing
 * WithdrawOkDialog or a toast.
 */
package cn.ixbefen.wzjz.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.UserCache;
import app.common.ToastUtil;
import app.ui.dialog.WithdrawOkDialog;

import butterknife.BindView;

import cn.ixbefen.wzjz.bean.UserBean;
import cn.ixbefen.wzjz.ui.activitys.MainActivity;
import cn.ixbefen.wzjz.ui.base.BaseFragment;
import cn.ixbefen.wzjz.weight.CustomTextView;
import cn.ixbefen.wzjz.weight.MeSignInfo;

import com.yxxinglin.xzid92515.R;

public class MeFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.id_rl_withdraw_alipay)
    public RelativeLayout mRlWithDrawAlipay;
    @BindView(R.id.id_rl_withdraw_wechat)
    public RelativeLayout mRlWithDrawWechat;
    @BindView(R.id.id_iv_wechat_selected)
    public ImageView mIvWechatSelected;
    @BindView(R.id.id_iv_alipay_selected)
    public ImageView mIvAlipaySelected;
    @BindView(R.id.id_rl_withdraw_five)
    public RelativeLayout mRlWithDrawFive;
    @BindView(R.id.id_iv_withdraw_five_selected)
    public ImageView mIvWithdrawFiveSelected;
    @BindView(R.id.id_rl_withdraw_twenty)
    public RelativeLayout mRlWithdrawTwenty;
    @BindView(R.id.id_iv_withdraw_twenty_selected)
    public ImageView mIvWithdrawTwentySelected;
    @BindView(R.id.id_rl_withdraw_fifty)
    public RelativeLayout mRlWithdrawFifty;
    @BindView(R.id.id_iv_withdraw_fifty_selected)
    public ImageView mIvWithdrawFiftySelected;
    @BindView(R.id.id_ct_confirm)
    public CustomTextView mCtConfirm;
    @BindView(R.id.id_tv_withdraw_record)
    public TextView mTvWithdrawRecord;
    @BindView(R.id.id_ms_sign1)
    public MeSignInfo mMeSignInfo1;
    @BindView(R.id.id_ms_sign2)
    public MeSignInfo mMeSignInfo2;
    @BindView(R.id.id_ms_sign3)
    public MeSignInfo mMeSignInfo3;
    @BindView(R.id.id_ms_sign4)
    public MeSignInfo mMeSignInfo4;
    @BindView(R.id.id_ms_sign5)
    public MeSignInfo mMeSignInfo5;
    @BindView(R.id.id_tv_me_unSign)
    public TextView mTvMeUnSign;
    @BindView(R.id.id_tv_money)
    public TextView mTvMoney;
    @BindView(R.id.banner_container)
    public FrameLayout mBannerContainer;

    /**
     * Amount chosen for withdrawal, set to 5, 20 or 50 by the amount handlers; it starts at 5, so
     * pressing confirm before any amount is picked applies the 5 rules.
     */
    public int withdrawAmount = 5;


    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_me;
    }

    @Override
    public void initView() {
        // Day labels are set once here; refreshUserInfo only changes each view's state, never its
        // text.
        mMeSignInfo1.setDayText("第一天");
        mMeSignInfo2.setDayText("第二天");
        mMeSignInfo3.setDayText("第三天");
        mMeSignInfo4.setDayText("第四天");
        mMeSignInfo5.setDayText("第五天");
    }

    @Override
    public void initData() {
        refreshUserInfo();
    }

    @Override
    public void initListener() {
        // Every clickable view shares this fragment as its listener, so onClick tells them apart
        // by view id; the five day views and the banner container get no listener.
        mRlWithDrawAlipay.setOnClickListener(this);
        mRlWithDrawWechat.setOnClickListener(this);
        mRlWithDrawFive.setOnClickListener(this);
        mRlWithdrawTwenty.setOnClickListener(this);
        mRlWithdrawFifty.setOnClickListener(this);
        mCtConfirm.setOnClickListener(this);
        mTvWithdrawRecord.setOnClickListener(this);
        mTvMeUnSign.setOnClickListener(this);
    }

    /**
     * Handles every registered click; the channel rows and the amount rows each act as a radio
     * group by selecting the tapped row, showing its check icon and clearing the others.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_rl_withdraw_alipay:
                // The channel choice lives only in these view states; no field keeps it and the
                // confirm branch does not read it.
                mRlWithDrawAlipay.setSelected(true);
                mRlWithDrawWechat.setSelected(false);
                mIvWechatSelected.setVisibility(View.GONE);
                mIvAlipaySelected.setVisibility(View.VISIBLE);
                break;
            case R.id.id_rl_withdraw_wechat:
                mRlWithDrawWechat.setSelected(true);
                mRlWithDrawAlipay.setSelected(false);
                mIvWechatSelected.setVisibility(View.VISIBLE);
                mIvAlipaySelected.setVisibility(View.GONE);
                break;
            case R.id.id_rl_withdraw_five:
                mRlWithDrawFive.setSelected(true);
                mRlWithdrawTwenty.setSelected(false);
                mRlWithdrawFifty.setSelected(false);
                mIvWithdrawFiveSelected.setVisibility(View.VISIBLE);
                mIvWithdrawTwentySelected.setVisibility(View.GONE);
                mIvWithdrawFiftySelected.setVisibility(View.GONE);
                // Each amount branch sets withdrawAmount together with the views, so the stored
                // value matches the visible check mark.
                withdrawAmount = 5;
                break;
            case R.id.id_rl_withdraw_twenty:
                mRlWithDrawFive.setSelected(false);
                mRlWithdrawTwenty.setSelected(true);
                mRlWithdrawFifty.setSelected(false);
                mIvWithdrawFiveSelected.setVisibility(View.GONE);
                mIvWithdrawTwentySelected.setVisibility(View.VISIBLE);
                mIvWithdrawFiftySelected.setVisibility(View.GONE);
                withdrawAmount = 20;
                break;
            case R.id.id_rl_withdraw_fifty:
                mRlWithDrawFive.setSelected(false);
                mRlWithdrawTwenty.setSelected(false);
                mRlWithdrawFifty.setSelected(true);
                mIvWithdrawFiveSelected.setVisibility(View.GONE);
                mIvWithdrawTwentySelected.setVisibility(View.GONE);
                mIvWithdrawFiftySelected.setVisibility(View.VISIBLE);
                withdrawAmount = 50;
                break;
            case R.id.id_ct_confirm:
                // The user is read from the cache at click time rather than kept in a field.
                UserBean userBean = UserCache.getInstance().getUser();
                // Only the 5 tier also needs at least five check-ins, and a null user lands in the
                // check-in toast here but in the balance toast for the other tiers; example:
                // balance 30 with 4 check-ins shows the check-in toast for 5, while choosing 20
                // opens the dialog.
                if (withdrawAmount == 5) {
                    if (userBean != null && userBean.getTotalcou() >= 5) {
                        if (userBean.getAmount() >= 5) {
                            WithdrawOkDialog withdrawOkDialog = new WithdrawOkDialog(activity);
                            withdrawOkDialog.show();
                        } else {
                            ToastUtil.showShortToast("提现金额不足！");
                        }
                    } else {
                        ToastUtil.showShortToast("签到次数不够！");
                    }
                } else if (withdrawAmount == 20) {
                    if (userBean != null && userBean.getAmount() >= 20) {
                        WithdrawOkDialog withdrawOkDialog = new WithdrawOkDialog(activity);
                        withdrawOkDialog.show();
                    } else {
                        ToastUtil.showShortToast("提现金额不足！");
                    }
                } else {
                    // Any withdrawAmount other than 5 or 20 reaches here; the handlers above only
                    // ever set 50.
                    if (userBean != null && userBean.getAmount() >= 50) {
                        WithdrawOkDialog withdrawOkDialog = new WithdrawOkDialog(activity);
                        withdrawOkDialog.show();
                    } else {
                        ToastUtil.showShortToast("提现金额不足！");
                    }
                }
                break;
            case R.id.id_tv_withdraw_record:
                // The record link only shows a fixed toast.
                ToastUtil.showShortToast("暂无提现记录");
                break;
            case R.id.id_tv_me_unSign:
                UserBean userBean1 = UserCache.getInstance().getUser();
                // With no cached user the tap does nothing.
                if (userBean1 != null) {
                    // Todaystate 1 switches the host's tab bar to tab 0 and any other value to tab
                    // 1; the cast requires the fragment to be hosted by MainActivity and throws
                    // ClassCastException otherwise.
                    if (userBean1.getTodaystate() == 1) {
                        ((MainActivity) activity).getTabLayout().setCurrentTab(0);
                    } else {
                        ((MainActivity) activity).getTabLayout().setCurrentTab(1);
                    }
                }
                break;
        }
    }

    /**
     * Does nothing when no user is cached, so the views keep their last state. The switch sets all
     * five day views for counts 0 to 7; any other count leaves the day views untouched while the
     * texts below still update.
     */
    public void refreshUserInfo() {
        UserBean userBean = UserCache.getInstance().getUser();
        if (userBean != null) {
            // For a count n from 1 to 4, days before n are complete, and a today flag picks either
            // day n complete with day n+1 pending, or day n pending with day n+1 missed; example:
            // count 3 with Todaystate 0 gives days 1-2 complete, day 3 pending, days 4-5 missed.
            switch (userBean.getTotalcou()) {
                case 0:
                    mMeSignInfo1.showPending();
                    mMeSignInfo2.showMissed();
                    mMeSignInfo3.showMissed();
                    mMeSignInfo4.showMissed();
                    mMeSignInfo5.showMissed();
                    break;
                case 1:
                    // At count 1 the choice follows Lxqdstate; counts 2 to 4 follow Todaystate
                    // instead.
                    if (userBean.getLxqdstate() == 1) {
                        mMeSignInfo1.showComplete();
                        mMeSignInfo2.showPending();
                    } else {
                        mMeSignInfo1.showPending();
                        mMeSignInfo2.showMissed();
                    }
                    mMeSignInfo3.showMissed();
                    mMeSignInfo4.showMissed();
                    mMeSignInfo5.showMissed();
                    break;
                case 2:
                    mMeSignInfo1.showComplete();
                    mMeSignInfo2.showComplete();
                    if (userBean.getTodaystate() == 1) {
                        mMeSignInfo2.showComplete();
                        mMeSignInfo3.showPending();
                    } else {
                        mMeSignInfo2.showPending();
                        mMeSignInfo3.showMissed();
                    }
                    mMeSignInfo4.showMissed();
                    mMeSignInfo5.showMissed();
                    break;
                case 3:
                    mMeSignInfo1.showComplete();
                    mMeSignInfo2.showComplete();
                    mMeSignInfo3.showComplete();
                    // The branch below repaints the last counted day, so its earlier showComplete
                    // only stands when the flag is 1.
                    if (userBean.getTodaystate() == 1) {
                        mMeSignInfo3.showComplete();
                        mMeSignInfo4.showPending();
                    } else {
                        mMeSignInfo3.showPending();
                        mMeSignInfo4.showMissed();
                    }
                    mMeSignInfo5.showMissed();
                    break;
                case 4:
                    mMeSignInfo1.showComplete();
                    mMeSignInfo2.showComplete();
                    mMeSignInfo3.showComplete();
                    mMeSignInfo4.showComplete();
                    if (userBean.getTodaystate() == 1) {
                        mMeSignInfo4.showComplete();
                        mMeSignInfo5.showPending();
                    } else {
                        mMeSignInfo4.showPending();
                        mMeSignInfo5.showMissed();
                    }
                    break;
                // Counts 5 to 7 all show five completed days.
                case 5:
                case 6:
                case 7:
                    mMeSignInfo1.showComplete();
                    mMeSignInfo2.showComplete();
                    mMeSignInfo3.showComplete();
                    mMeSignInfo4.showComplete();
                    mMeSignInfo5.showComplete();
                    break;
            }

            // The status line follows Lxqdstate, not Todaystate.
            if (userBean.getLxqdstate() == 1) {
                mTvMeUnSign.setText("今日已签到，快去赚钱吧~");
            } else {
                mTvMeUnSign.setText("今日未签到，快去签到吧~");
            }
            // Appending an empty string converts the amount to text.
            mTvMoney.setText(userBean.getAmount() + "");
        }
    }

    /**
     * Called when a fragment transaction hides or shows this fragment, not on its first display;
     * becoming visible again reloads the user views from the cache and asks AdManager to load an
     * interaction ad.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            refreshUserInfo();
            AdManager.getInstance(context).loadInteractionAd();
        }

        super.onHiddenChanged(hidden);
    }
}
