/*
 * Binds each view of the withdrawal and check-in layout to its MeFragment field and later clears
 * those fields. The constructor looks up each id in the source view, checks its type and writes it
 * into the target's public field. unbind may be called only once; after it the fields are null and
 * the binding no longer refers to the fragment.
 */
package cn.ixbefen.wzjz.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbefen.wzjz.weight.CustomTextView;
import cn.ixbefen.wzjz.weight.MeSignInfo;

import com.yxxinglin.xzid92515.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses the null value to detect a second
   * call.
   */
  public MeFragment target;

  /**
   * Must run on the UI thread; source is the inflated root that contains every bound id.
   */
  @UiThread
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view is of another class, so a layout change that drops or retypes a view fails here
    // rather than later in onClick.
    target.mRlWithDrawAlipay = Utils.findRequiredViewAsType(source, R.id.id_rl_withdraw_alipay, "field 'mRlWithDrawAlipay'", RelativeLayout.class);
    target.mRlWithDrawWechat = Utils.findRequiredViewAsType(source, R.id.id_rl_withdraw_wechat, "field 'mRlWithDrawWechat'", RelativeLayout.class);
    target.mIvWechatSelected = Utils.findRequiredViewAsType(source, R.id.id_iv_wechat_selected, "field 'mIvWechatSelected'", ImageView.class);
    target.mIvAlipaySelected = Utils.findRequiredViewAsType(source, R.id.id_iv_alipay_selected, "field 'mIvAlipaySelected'", ImageView.class);
    target.mRlWithDrawFive = Utils.findRequiredViewAsType(source, R.id.id_rl_withdraw_five, "field 'mRlWithDrawFive'", RelativeLayout.class);
    target.mIvWithdrawFiveSelected = Utils.findRequiredViewAsType(source, R.id.id_iv_withdraw_five_selected, "field 'mIvWithdrawFiveSelected'", ImageView.class);
    target.mRlWithdrawTwenty = Utils.findRequiredViewAsType(source, R.id.id_rl_withdraw_twenty, "field 'mRlWithdrawTwenty'", RelativeLayout.class);
    target.mIvWithdrawTwentySelected = Utils.findRequiredViewAsType(source, R.id.id_iv_withdraw_twenty_selected, "field 'mIvWithdrawTwentySelected'", ImageView.class);
    target.mRlWithdrawFifty = Utils.findRequiredViewAsType(source, R.id.id_rl_withdraw_fifty, "field 'mRlWithdrawFifty'", RelativeLayout.class);
    target.mIvWithdrawFiftySelected = Utils.findRequiredViewAsType(source, R.id.id_iv_withdraw_fifty_selected, "field 'mIvWithdrawFiftySelected'", ImageView.class);
    target.mCtConfirm = Utils.findRequiredViewAsType(source, R.id.id_ct_confirm, "field 'mCtConfirm'", CustomTextView.class);
    target.mTvWithdrawRecord = Utils.findRequiredViewAsType(source, R.id.id_tv_withdraw_record, "field 'mTvWithdrawRecord'", TextView.class);
    target.mMeSignInfo1 = Utils.findRequiredViewAsType(source, R.id.id_ms_sign1, "field 'mMeSignInfo1'", MeSignInfo.class);
    target.mMeSignInfo2 = Utils.findRequiredViewAsType(source, R.id.id_ms_sign2, "field 'mMeSignInfo2'", MeSignInfo.class);
    target.mMeSignInfo3 = Utils.findRequiredViewAsType(source, R.id.id_ms_sign3, "field 'mMeSignInfo3'", MeSignInfo.class);
    target.mMeSignInfo4 = Utils.findRequiredViewAsType(source, R.id.id_ms_sign4, "field 'mMeSignInfo4'", MeSignInfo.class);
    target.mMeSignInfo5 = Utils.findRequiredViewAsType(source, R.id.id_ms_sign5, "field 'mMeSignInfo5'", MeSignInfo.class);
    target.mTvMeUnSign = Utils.findRequiredViewAsType(source, R.id.id_tv_me_unSign, "field 'mTvMeUnSign'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.id_tv_money, "field 'mTvMoney'", TextView.class);
    target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'mBannerContainer'", FrameLayout.class);
  }

  /**
   * Releases the fragment's view references so views from a destroyed layout are not kept alive
   * through the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first; the fields below are cleared through the local copy.
    this.target = null;

    // After this every bound field is null, so fragment code that touches a view after unbind,
    // such as a late click or refresh, gets a NullPointerException.
    target.mRlWithDrawAlipay = null;
    target.mRlWithDrawWechat = null;
    target.mIvWechatSelected = null;
    target.mIvAlipaySelected = null;
    target.mRlWithDrawFive = null;
    target.mIvWithdrawFiveSelected = null;
    target.mRlWithdrawTwenty = null;
    target.mIvWithdrawTwentySelected = null;
    target.mRlWithdrawFifty = null;
    target.mIvWithdrawFiftySelected = null;
    target.mCtConfirm = null;
    target.mTvWithdrawRecord = null;
    target.mMeSignInfo1 = null;
    target.mMeSignInfo2 = null;
    target.mMeSignInfo3 = null;
    target.mMeSignInfo4 = null;
    target.mMeSignInfo5 = null;
    target.mTvMeUnSign = null;
    target.mTvMoney = null;
    target.mBannerContainer = null;
  }
}
