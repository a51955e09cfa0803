/*
 * Handles the continuous check-in reply. A non-null user is cached as JSON and stored on the
 * fragment reached through the callback chain, then the sign count and day row are redrawn; errors
 * and null replies are ignored.
 */
package cn.ixbefen.wzjz.ui.fragments;

import app.common.GsonUtils;
import app.common.ResponseCallback;
import app.ads.UserCache;

import cn.ixbefen.wzjz.bean.UserBean;

public class SignUserCallback extends ResponseCallback<UserBean> {

    private final ContinuousSignCallback continuousSignCallback;

    public SignUserCallback(ContinuousSignCallback continuousSignCallback) {
        this.continuousSignCallback = continuousSignCallback;
    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onSuccess(UserBean response) {

        if (response != null) {
            UserCache.getInstance().saveUser(GsonUtils.toJson(response));
            continuousSignCallback.claimClickListener.signAdapter.fragment.user = response;
            continuousSignCallback.claimClickListener.signAdapter.fragment.updateSignCount();
        }
    }
}
