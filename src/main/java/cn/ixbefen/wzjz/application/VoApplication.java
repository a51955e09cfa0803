/*
 * Application entry point: on process start it stores itself as a static instance, then
 * initialises the app context, the ad SDK helper, statistics reporting and the ad bootstrap, in
 * that order.
 */
package cn.ixbefen.wzjz.application;

import android.app.Application;

import ad.video.manager.AdBootstrap;

import app.common.AdSdkHelper;
import app.common.AppContext;
import app.stats.StatsReporter;
import app.stats.util.CommonUtils;

/**
 * <pre>
 *     desc   : 应用入口，初始化各个模块
 * </pre>
 */
public class VoApplication extends Application {

    public static VoApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any module init, so code those inits run can already reach
        // VoApplication.instance.
        instance = this;
        AppContext.init(this);
        AdSdkHelper.init(this);
        // 统计参数取自 manifest 的 meta-data，prefs "lbstat" 中的值优先
        StatsReporter.init(this,
                CommonUtils.getMetaData(this, "LBSTAT_APPID"),
                CommonUtils.getMetaData(this, "LBSTAT_ALIAS"),
                CommonUtils.getMetaData(this, "LBSTAT_FROM"),
                CommonUtils.getMetaData(this, "LBSTAT_DOMAIN"));
        // Runs last, after statistics are configured.
        AdBootstrap.init(this);
    }
}
