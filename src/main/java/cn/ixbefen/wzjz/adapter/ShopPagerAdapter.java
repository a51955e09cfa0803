/*
 * Backs the shop's ViewPager with one page per sale round. The constructor builds every page up
 * front as a RecyclerView with its own ShopItemAdapter, and the pager later adds and removes those
 * same views. activePosition decides which round can be exchanged: each item adapter reads it
 * while binding, and setActivePosition redraws every list when it changes. When the user lacks
 * exchanges, onInsufficientShopcou opens a dialog that either plays a reward video and reloads the
 * shop data, or opens the order page from the owning fragment.
 */
package cn.ixbefen.wzjz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import app.ads.AdManager;
import app.ads.UserCache;
import app.shop.listener.ProgressWidthUpdater;
import app.shop.listener.ShopClickListener;
import app.ui.dialog.ShopAdDialog;

import cn.ixbefen.wzjz.bean.ShopBean;
import cn.ixbefen.wzjz.bean.UserBean;
import cn.ixbefen.wzjz.ui.activitys.OrderActivity;
import cn.ixbefen.wzjz.ui.fragments.ShopFragment;

import com.bumptech.glide.Glide;
import com.yxxinglin.xzid92515.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 商城的场次页：每个场次一页，每页是该场次商品的列表
 * </pre>
 */
public class ShopPagerAdapter extends PagerAdapter {

    public Context context;
    public ShopFragment fragment;
    /**
     * One inner list per round; the outer index is both the page index and the item adapter's page
     * number.
     */
    public ArrayList<ArrayList<ShopBean>> shopLists;
    /**
     * 每个场次一页；页和列表适配器在构造时建好，页面移出 ViewPager 后再次加入的是同一个 View
     */
    public List<View> pages = new ArrayList<>();
    /**
     * Parallel to pages: entry i is the adapter inside page i, which lets onInsufficientShopcou
     * redraw a single page by index.
     */
    public List<CommonAdapter<ShopBean>> pageAdapters = new ArrayList<>();
    /**
     * 正在抢购的场次
     */
    public int activePosition;

    /**
     * Page count is fixed here from shopLists.size(); an empty list gives a pager with no pages,
     * and rounds added later need a new adapter.
     */
    public ShopPagerAdapter(Context context, ShopFragment fragment, ArrayList<ArrayList<ShopBean>> shopLists) {
        this.context = context;
        this.fragment = fragment;
        this.shopLists = shopLists;
        for (int i = 0; i < shopLists.size(); i++) {
            // The shop_page root must be a RecyclerView or this cast fails.
            RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.shop_page, null, false);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            ShopItemAdapter adapter = new ShopItemAdapter(context, shopLists.get(i), this, i);
            recyclerView.setAdapter(adapter);
            pageAdapters.add(adapter);
            pages.add(recyclerView);
        }
    }

    public List<CommonAdapter<ShopBean>> getPageAdapters() {
        return pageAdapters;
    }

    /**
     * Redraws every page, not only the old and new rounds, because convert reads activePosition to
     * grey out or enable each exchange button; e.g. moving from round 0 to 1 disables round 0's
     * buttons and enables round 1's.
     */
    public void setActivePosition(int position) {
        activePosition = position;
        for (CommonAdapter<ShopBean> adapter : pageAdapters) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so comparing identity is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The stored view must have no parent before addView, or addView throws; destroyItem
        // removing it from the container is what allows it to be added again.
        View page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 下单页由商城 Fragment 打开，兑换结果（200）回到 ShopFragment.onActivityResult(1, 200)
     */
    public static Fragment fragmentOf(ShopPagerAdapter owner) {
        return owner.fragment;
    }

    /**
     * 兑换次数不足：弹出看视频增加次数的对话框
     *
     * @param page 商品所在的场次页
     */
    public static void onInsufficientShopcou(final ShopPagerAdapter owner, final int page, final ShopBean shop) {
        // Requires a cached user; a null user would fail at getShopcou below.
        UserBean user = UserCache.getInstance().getUser();
        ShopAdDialog dialog = new ShopAdDialog(owner.context);
        // bindData 用到的控件在 onCreate 中取得，所以先 show
        dialog.show();
        // Gives the dialog the picture, the user's remaining exchange count, the item's required
        // count and its remaining and total stock.
        dialog.bindData(shop.getPicture(), user.getShopcou(), shop.getCou(), shop.getQty(), shop.getZqty(), new ShopAdDialog.ShopAdListener() {
            @Override
            public void onViewClick(View view) {
                if (view.getId() == R.id.tv_look) {
                    // The listener is bound before showRewardVideo so it is in place to receive
                    // the reward from this playback.
                    AdManager.getInstance(owner.context).bindRewardVideoShopListener(new AdManager.RewardAdListener() {
                        @Override
                        public void onRewardEarned(float money) {
                            // 次数已 +1 并缓存：重绘该页让兑换按钮拿到新次数，再重新读取商品列表
                            owner.getPageAdapters().get(page).notifyDataSetChanged();
                            owner.fragment.loadShopData();
                        }

                        @Override
                        public void onAdVideoBarClick() {
                        }
                    });
                    AdManager.getInstance(owner.context).showRewardVideo();
                } else if (view.getId() == R.id.tv_exchange) {
                    Intent intent = new Intent(owner.context, OrderActivity.class);
                    // These keys must match what OrderActivity.initView reads; a missing id falls
                    // back to 0 there.
                    intent.putExtra("arg_shop_id", shop.getId());
                    intent.putExtra("arg_shop_name", shop.getName());
                    intent.putExtra("arg_shop_icon", shop.getPicture());
                    // Started from the fragment with request code 1 so the result goes to that
                    // fragment rather than to the activity.
                    fragmentOf(owner).startActivityForResult(intent, 1);
                }
            }
        });
    }

    /**
     * 一个场次的商品列表
     */
    public static class ShopItemAdapter extends CommonAdapter<ShopBean> {
        /**
         * Read during binding to compare this list's page with the active round.
         */
        public ShopPagerAdapter owner;
        /**
         * 本列表所在的场次页
         */
        public int page;

        public ShopItemAdapter(Context context, List<ShopBean> shops, ShopPagerAdapter owner, int page) {
            super(context, R.layout.shop_item, shops);
            this.owner = owner;
            this.page = page;
        }

        /**
         * Gives code that holds only the adapter access to its mContext.
         */
        public static Context contextOf(ShopItemAdapter adapter) {
            return adapter.mContext;
        }

        @Override
        public void convert(ViewHolder holder, ShopBean shop, int position) {
            ImageView imgIcon = holder.getView(R.id.img_icon);
            Glide.with(mContext).load(shop.getPicture()).into(imgIcon);
            holder.setText(R.id.tv_name, shop.getName());
            holder.setText(R.id.tv_count, "兑换需完成" + shop.getCou() + "次");
            holder.setText(R.id.tv_kucun, "库存剩余" + shop.getQty() + "件");
            // 库存进度条的宽度在背景条布局完成后按 qty / zqty 设置
            ImageView progressView = holder.getView(R.id.img_prog);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
            // The width can only be computed once rl_progbg has been laid out, hence post. The
            // ratio uses float division: qty 30 of zqty 120 gives 0.25, while a zqty of 0 yields
            // Infinity or NaN instead of an exception.
            holder.getView(R.id.rl_progbg).post(new ProgressWidthUpdater(layoutParams, holder, (float) shop.getQty() / shop.getZqty(), progressView));
            // 只有正在抢购的场次可兑换，其他场次的兑换按钮置灰且不响应点击
            boolean onSale = page == owner.activePosition;
            holder.getView(R.id.tv_exchange).setBackgroundResource(onSale ? R.color.screens_title_bg : R.drawable.shape_taskbtn_gray);
            // Passing null clears a listener left on a recycled row. The user is read from the
            // cache at bind time, which is why onRewardEarned redraws the page to give the button
            // the new count.
            holder.setOnClickListener(R.id.tv_exchange, onSale ? new ShopClickListener(this, shop, UserCache.getInstance().getUser()) : null);
        }
    }
}
