/*
 * Shows a four-session flash-sale screen: a ViewPager with one page per start hour in startHours,
 * a sliding tab indicator, and a row of time labels. Products fetched through UserApi are split by
 * start time into the four lists in shopLists, which back the pages, and each page's adapter is
 * then notified. refreshTimeStatus picks the running session from the current hour in GMT+8,
 * selects that page and rewrites each label as ended, running or upcoming. onPageSelected moves
 * the indicator and recolours the labels. Products are reloaded and the session re-evaluated when
 * the fragment is shown again or after a matching activity result.
 */
package cn.ixbefen.wzjz.ui.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.shop.ShopListToken;
import app.common.GsonUtils;
import app.common.ScreenUtils;
import app.common.ToastUtil;

import app.ads.UserApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.http.okhttp.callback.StringCallback;

import cn.ixbefen.wzjz.adapter.ShopPagerAdapter;
import cn.ixbefen.wzjz.bean.ShopBean;
import cn.ixbefen.wzjz.ui.base.BaseFragment;

import com.yxxinglin.xzid92515.R;
import com.zhy.adapter.recyclerview.CommonAdapter;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class ShopFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.customTab)
    public LinearLayout customTab;
    @BindView(R.id.linear_times)
    public LinearLayout linearTimes;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    public ShopPagerAdapter pagerAdapter;

    /**
     * One list per pager page, index-aligned with startHours; parseShops clears and refills these
     * same list instances in place rather than replacing them.
     */
    public ArrayList<ArrayList<ShopBean>> shopLists = new ArrayList();

    /**
     * Start hour of each session, page i starting at startHours[i]; parseShops matches it against
     * text such as "12:00", and refreshTimeStatus assumes the hours are in ascending order.
     */
    public int[] startHours = new int[]{8, 12, 16, 20};

    public int screenWidth;
    /**
     * Index of the running session, recomputed by refreshTimeStatus; 3, the last session, is kept
     * when no start hour lies ahead.
     */
    public int currentPosition = 3;
    /**
     * Last hour handled by refreshTimeStatus. The tabs and labels are rewritten only when the
     * current hour differs from this value; -1 until the first call, so any hour is handled.
     */
    public int lastHour = -1;

    public static ShopFragment newInstance() {
        return new ShopFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_shop;
    }

    @Override
    public void initView() {
        screenWidth = ScreenUtils.getScreenWidth(context);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) customTab.getLayoutParams();
        // The indicator spans a quarter of the screen, one slot per session; onPageSelected moves
        // it in steps of the same quarter width.
        layoutParams.width = screenWidth / 4;
        customTab.setLayoutParams(layoutParams);
        // The four empty lists must exist before the adapter is built and before parseShops runs,
        // because parseShops walks shopLists by index and reads startHours[i] for each one.
        shopLists.add(new ArrayList<>());
        shopLists.add(new ArrayList<>());
        shopLists.add(new ArrayList<>());
        shopLists.add(new ArrayList<>());
        pagerAdapter = new ShopPagerAdapter(context, this, shopLists);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // Runs last because it needs the adapter already set and the label row already bound.
        refreshTimeStatus();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    /**
     * 读取抢购商品列表，并按开始时间分组到各个场次
     */
    public final void loadShopData() {
        // The response is handled by ShopListCallback, which fills the page lists.
        UserApi.getInstance().loadShopList(new ShopListCallback());
    }

    public class ShopListCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtil.showShortToast("服务器异常！");
        }

        @Override
        public void onResponse(String response, int id) {
            parseShops(response);
        }

        public void parseShops(String response) {
            // An empty body, or a list that parses to null or to no items, leaves the current page
            // lists untouched.
            if (!TextUtils.isEmpty(response)) {
                List<ShopBean> shopBeans = GsonUtils.fromJsonList(response, new ShopListToken());
                if (shopBeans != null && shopBeans.size() > 0) {
                    int count = shopLists.size();
                    for (int i = 0; i < count; i++) {
                        ArrayList<ShopBean> shopSubBeans = shopLists.get(i);
                        int startTime = startHours[i];
                        if (shopSubBeans != null) {
                            // Each page list is rebuilt from scratch on every response.
                            shopSubBeans.clear();
                            for (int j = 0; j < shopBeans.size(); j++) {
                                ShopBean shop = shopBeans.get(j);
                                // A product belongs to page i when its start time is that hour
                                // followed by ":00" with either an ASCII or a full-width colon;
                                // for i = 1 that is "12:00" or "12：00".
                                if (shop.getStarttime().equals(startTime + ":00") || shop.getStarttime().equals(startTime + "："
                                        + "00")) {
                                    shopSubBeans.add(shop);
                                    // Matched products are removed so later pages do not scan them
                                    // again; setting j to -1 restarts the scan at index 0 after
                                    // the loop increment, because the removal shifts the remaining
                                    // items down. Products matching no session stay in shopBeans
                                    // and are not shown.
                                    shopBeans.remove(j);
                                    j = -1;
                                }
                            }
                            // The page adapter at the same index is notified so its page redraws
                            // with the refilled list; a null entry is skipped.
                            CommonAdapter<ShopBean> subAdapter = pagerAdapter.getPageAdapters().get(i);
                            if (subAdapter != null) {
                                subAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Becoming visible again reloads the products and re-evaluates the session, though
        // refreshTimeStatus rewrites the labels only when the hour has changed.
        if (!hidden) {
            loadShopData();
            refreshTimeStatus();
        }
        super.onHiddenChanged(hidden);
    }

    public final void animateTabTo(float x) {
        if (this.customTab != null) {
            // Moves the indicator to an absolute x over 500 ms; the null check covers calls made
            // while the view is not bound.
            this.customTab.animate().setDuration(500L).translationX(x).start();
        }
    }

    @OnClick({R.id.linear1, R.id.linear2, R.id.linear3, R.id.linear4})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear1:
                // Each time slot selects its page; when the page actually changes, the pager
                // reports it through onPageSelected, which moves the indicator.
                viewPager.setCurrentItem(0);
                break;
            case R.id.linear2:
                viewPager.setCurrentItem(1);
                break;
            case R.id.linear3:
                viewPager.setCurrentItem(2);
                break;
            case R.id.linear4:
                viewPager.setCurrentItem(3);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The integer division happens before the float conversion: on a 1080 px screen, page 2
        // gives 2160 / 4 = 540.
        float x = (screenWidth * position) / 4;
        //设置滑动条滑动
        animateTabTo(x);
        int count = linearTimes.getChildCount();
        for (int i = 0; i < count; i++) {
            LinearLayout child = (LinearLayout) linearTimes.getChildAt(i);
            TextView tvTime = (TextView) child.getChildAt(0);
            TextView tvState = (TextView) child.getChildAt(1);
            // Only the selected slot turns white; slots before and after it both use color99.
            if (i < position) {
                tvTime.setTextColor(ContextCompat.getColor(context, R.color.color99));
                tvState.setTextColor(ContextCompat.getColor(context, R.color.color99));
            } else if (i == position) {
                tvTime.setTextColor(Color.WHITE);
                tvState.setTextColor(Color.WHITE);
            } else {
                tvTime.setTextColor(ContextCompat.getColor(context, R.color.color99));
                tvState.setTextColor(ContextCompat.getColor(context, R.color.color99));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 coming back with result code 200 triggers a reload and a session
        // refresh.
        if (requestCode == 1 && resultCode == 200) {
            loadShopData();
            refreshTimeStatus();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void refreshTimeStatus() {
        // The session is judged by the hour in GMT+8, not by the device's own time zone.
        TimeZone zone = TimeZone.getTimeZone("GMT+08:00");
        Calendar calendar = Calendar.getInstance(zone);
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        if (lastHour != currentHour) {
            currentPosition = 3;
            // The running session is the one just before the first start hour still ahead. Hour
            // 13: the first later start is 16 at index 2, so position 1. Hour 7: index 0 has no
            // predecessor, so 0. Hour 21: nothing is later, so the default 3 stays.
            for (int i = 0; i < 4; i++) {
                int startTime = startHours[i];
                if (startTime > currentHour) {
                    if (i > 0) {
                        currentPosition = i - 1;
                    } else {
                        currentPosition = 0;
                    }
                    break;
                }
            }
            // When this changes the page, onPageSelected also fires, moving the indicator and
            // recolouring the labels.
            viewPager.setCurrentItem(currentPosition);
            if (pagerAdapter != null) {
                // The adapter is told which page holds the running session.
                pagerAdapter.setActivePosition(currentPosition);
            }
            int count = linearTimes.getChildCount();
            for (int i = 0; i < count; i++) {
                LinearLayout child = (LinearLayout) linearTimes.getChildAt(i);
                TextView tvState = (TextView) child.getChildAt(1);
                // Labels read ended before the running session, running for it, and upcoming after
                // it.
                if (i < currentPosition) {
                    tvState.setText("已结束");
                } else if (i == currentPosition) {
                    tvState.setText("正在抢购");
                } else {
                    tvState.setText("即将开始");
                }
            }
            lastHour = currentHour;
        }
    }
}
