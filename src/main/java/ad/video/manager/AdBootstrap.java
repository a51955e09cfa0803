/*
 * Stores the app context and starts loading ad data once, by building a request with a fixed group
 * key and passing it to AdManager.
 */
package ad.video.manager;

import android.content.Context;

import ad.video.bean.AdRequestBean;

public class AdBootstrap {

    public static Context appContext;
    public static boolean isInitialized;
    public static Boolean enabled = true;

    //初始化调用，存储context 调用fetchAdInfo加载广告数据
    public static void init(Context context) {
        appContext = context;
        fetchAdInfo(context);
    }

    //加载广告数据
    public static void fetchAdInfo(Context context) {

        // The static flag makes every later call do nothing.
        if (!isInitialized) {
            AdRequestBean adBean = new AdRequestBean();
            adBean.setGroupKey("get_ad_info");
            AdManager.init(context, adBean);

            isInitialized = true;
        }
    }
}
