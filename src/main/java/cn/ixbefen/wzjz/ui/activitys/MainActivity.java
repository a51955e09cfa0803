/*
 * Main screen with four tabs and a balance in the title bar. initView sends users who have not
 * accepted the privacy policy to the privacy page and stops. Otherwise it binds views, preloads
 * ads, prepares tab entries and calls loadUser. loadUser registers or fetches the user. A
 * successful result caches the user, shows the balance, builds the tabs and shows the newcomer
 * dialog, while an error only builds the tabs. onStop and onResume work with ForegroundState so
 * that a return from the background opens the splash screen first.
 */
package cn.ixbefen.wzjz.ui.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ads.AdManager;
import app.ads.ForegroundState;
import app.ads.UserApi;
import app.ads.UserCache;
import app.common.GsonUtils;
import app.common.ResponseCallback;
import app.common.SpUtils;
import app.ui.dialog.NewcomerDialog;
import app.ui.dialog.TabEntity;

import cn.ixbefen.wzjz.bean.UserBean;
import cn.ixbefen.wzjz.ui.base.BaseActivity;
import cn.ixbefen.wzjz.ui.fragments.MTaskFragment;
import cn.ixbefen.wzjz.ui.fragments.MeFragment;
import cn.ixbefen.wzjz.ui.fragments.ScratchFragment;
import cn.ixbefen.wzjz.ui.fragments.ShopFragment;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.yxxinglin.xzid92515.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * <pre>
 *     desc   : 主页：四个标签 0 赚钱、1 任务、2 商城、3 我的，标题栏显示余额
 * </pre>
 */
public class MainActivity extends BaseActivity {

    /**
     * Index-aligned with both icon arrays; initView reads all three at the same i, so they must
     * keep the same length.
     */
    public String[] titles = {"赚钱", "任务", "商城", "我的"};
    public int[] selectedIcons = {R.drawable.tab_earn_selected, R.drawable.tab_task_selected,
            R.drawable.tab_shop_selected, R.drawable.tab_me_selected};
    public int[] unselectedIcons = {R.drawable.tab_earn_unselected, R.drawable.tab_task_unselected,
            R.drawable.tab_shop_unselected, R.drawable.tab_me_unselected};

    public CommonTabLayout tabLayout;
    public TextView tvMoney;
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * 应用从本页进入后台时置位（onStop 后前台标志已落下）；开屏页盖住本页时不算
     */
    public boolean stopped;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // 未同意隐私政策时先打开隐私页，同意后由隐私页重新打开主页
        if (!SpUtils.getDefault().getBoolean("spf_privacy", false)) {
            startActivity(new Intent(this, PrivacyNotesActivity.class));
            finish();
            // The return skips view lookup and ad loading for an activity that is already
            // finishing.
            return;
        }

        tvMoney = findViewById(R.id.tv_main_money);
        tabLayout = findViewById(R.id.tab_main);

        // 广告管理类以当前 Activity 创建，激励视频播放时需要它
        AdManager.getInstance(this).preloadRewardVideo();
        AdManager.getInstance(this).loadFullScreenVideoAd();

        for (int i = 0; i < titles.length; i++) {
            tabEntities.add(new TabEntity(titles[i], selectedIcons[i], unselectedIcons[i]));
        }
        tabLayout.setTextSelectColor(Color.parseColor("#FF5A36"));
        tabLayout.setTextUnselectColor(Color.parseColor("#999999"));
        // Height 0 hides the indicator, leaving icon and text colour as the only mark of the
        // selected tab.
        tabLayout.setIndicatorHeight(0);

        loadUser();
    }

    /**
     * 用户注册/拉取有结果后再建各标签页：任务页自己拉取用户信息，首次启动时须在注册之后
     */
    public final void showTabs() {
        // Only the first call builds fragments; later calls, e.g. from a second loadUser result,
        // do nothing.
        if (fragments.isEmpty()) {
            // Order must match titles and icons, since setTabData pairs fragments with tab entries
            // by index.
            fragments.add(new ScratchFragment());
            fragments.add(MTaskFragment.newInstance());
            fragments.add(ShopFragment.newInstance());
            fragments.add(MeFragment.newInstance());
            // 切换标签时显示/隐藏对应的 Fragment，各 Fragment 在 onHiddenChanged 中刷新
            tabLayout.setTabData(tabEntities, this, R.id.fl_main_content, fragments);
        }
    }

    /**
     * 没有缓存用户时注册，否则拉取用户信息；成功后缓存用户、显示余额并弹出新人礼包
     */
    public final void loadUser() {
        ResponseCallback<UserBean> callback = new ResponseCallback<UserBean>() {
            @Override
            public void onError(Exception e) {
                // On error the tabs still appear, but with no balance and no newcomer dialog.
                showTabs();
            }

            @Override
            public void onSuccess(UserBean response) {
                // A null body does nothing here, not even showTabs.
                if (response != null) {
                    // Cached before the tabs are built, so UserCache.getUser returns it from now
                    // on and the next loadUser takes the fetch branch.
                    UserCache.getInstance().saveUser(GsonUtils.toJson(response));
                    // e.g. an amount of 1.5 is shown as "1.50".
                    setMoneyText(new DecimalFormat("0.00").format(response.getAmount()));
                    showTabs();
                    // 未领过新人奖励为新用户（领 1.88 元），否则为老用户（看激励视频）
                    NewcomerDialog newcomerDialog = new NewcomerDialog(MainActivity.this,
                            !SpUtils.getDefault().getBoolean("spf_get_newcommer_reward", false));
                    // Shown after each load that returns a user; the saved flag only decides
                    // between the new-user and returning-user variants.
                    newcomerDialog.show();
                }
            }
        };
        // With no cached user register is called, otherwise loadUserInfo; both report to the same
        // callback.
        if (UserCache.getInstance().getUser() == null) {
            UserApi.getInstance().register(callback);
        } else {
            UserApi.getInstance().loadUserInfo(callback);
        }
    }

    public CommonTabLayout getTabLayout() {
        return tabLayout;
    }

    public void setMoneyText(String money) {
        tvMoney.setText(money);
    }

    @Override
    public void onResume() {
        // 回前台,回到开屏；开屏页结束后回到本页（singleTask）
        if (!ForegroundState.isForeground) {
            ForegroundState.isForeground = true;
            // e.g. flag false and stopped true shows the splash; flag false but stopped false only
            // restores the flag.
            if (stopped) {
                startActivity(new Intent(this, SplashActivity.class));
            }
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // True only if the foreground flag was already false when this activity stopped; onResume
        // reads it.
        stopped = !ForegroundState.isForeground;
    }
}
