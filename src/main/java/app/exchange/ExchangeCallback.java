/*
 * Handles the reward-exchange response for an order screen. On success it caches the returned
 * user, shows a toast, sets result code 200 and closes the host activity.
 */
package app.exchange;

import app.ads.UserCache;
import app.common.GsonUtils;
import app.common.ResponseCallback;
import app.common.ToastUtil;

import cn.ixbefen.wzjz.bean.UserBean;
import cn.ixbefen.wzjz.ui.activitys.OrderActivity;

public class ExchangeCallback extends ResponseCallback<UserBean> {
    public final OrderActivity.ExchangeAction host;

    public ExchangeCallback(OrderActivity.ExchangeAction host) {
        this.host = host;
    }

    @Override
    public void onSuccess(UserBean userBean) {
        if (userBean != null) {
            //缓存用户信息
            UserCache.getInstance().saveUser(GsonUtils.toJson(userBean));
        }
        ToastUtil.showShortToast("兑换成功，请您耐心等待");
        host.activity.setResult(200);
        host.activity.finish();
    }

    /**
     * Failures do nothing, leaving the screen open.
     */
    @Override
    public void onError(Exception e) {
    }
}
