/*
 * Keeps the current user as a JSON string in the default SpUtils preferences, parses it back on
 * demand, and records a flag marking the newcomer reward as claimed.
 */
package app.ads;

import android.text.TextUtils;

import app.common.GsonUtils;
import app.common.SpUtils;

import cn.ixbefen.wzjz.bean.UserBean;

/**
 * @Description:用户信息缓存管理
 */
public class UserCache {
    public static UserCache instance;

    public synchronized static UserCache getInstance() {
        if (instance == null) {
            instance = new UserCache();
        }
        return instance;
    }

    /**
     * Returns null when nothing is stored or when the stored JSON fails to parse.
     */
    public UserBean getUser() {
        String userJson = SpUtils.getDefault().getString("spf_user", "");
        if (!TextUtils.isEmpty(userJson)) {
            return GsonUtils.fromJson(userJson, UserBean.class);
        } else {
            return null;
        }
    }

    /**
     * Empty input is ignored, so this cannot clear the stored user.
     */
    public void saveUser(String userJson) {
        if (!TextUtils.isEmpty(userJson)) {
            SpUtils.getDefault().putString("spf_user", userJson);
        }
    }

    public void markNewcomerRewardClaimed() {
        SpUtils.getDefault().putBoolean("spf_get_newcommer_reward", true);
    }
}
