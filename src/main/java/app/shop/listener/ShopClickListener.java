/*
 * Handles a tap on a shop item by comparing the user's shopcou with the shop's cou: enough opens
 * the order screen for that shop, otherwise the pager adapter handles the shortfall.
 */
package app.shop.listener;

import android.content.Intent;
import android.view.View;

import cn.ixbefen.wzjz.adapter.ShopPagerAdapter;
import cn.ixbefen.wzjz.adapter.ShopPagerAdapter.ShopItemAdapter;
import cn.ixbefen.wzjz.bean.ShopBean;
import cn.ixbefen.wzjz.bean.UserBean;
import cn.ixbefen.wzjz.ui.activitys.OrderActivity;

public class ShopClickListener implements View.OnClickListener {

    public final ShopItemAdapter pagerItem;
    public final ShopBean shop;
    public final UserBean user;

    public ShopClickListener(ShopItemAdapter pagerItem, ShopBean shop, UserBean user) {
        this.pagerItem=pagerItem;
        this.shop = shop;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        // A missing shop or user, or a cou or qty of zero or less, makes the tap do nothing.
        if (shop == null || shop.getCou() <= 0 || shop.getQty() <= 0 || user ==null) {
            return;
        }

        // Equal counts pass, e.g. shopcou 5 against cou 5 opens the order page.
        if (user.getShopcou() >= shop.getCou()) {
            //用户的 shopcou 足够时打开下单页
            Intent intent = new Intent(ShopItemAdapter.contextOf(pagerItem), OrderActivity.class);
            intent.putExtra("arg_shop_id", shop.getId());
            intent.putExtra("arg_shop_name", shop.getName());
            intent.putExtra("arg_shop_icon", shop.getPicture());
            // Launched through the owning fragment with request code 1, so the result is delivered
            // to that fragment.
            ShopPagerAdapter.fragmentOf(pagerItem.owner).startActivityForResult(intent, 1);
        } else {
            //不足时交由适配器处理
            ShopPagerAdapter.onInsufficientShopcou(pagerItem.owner, pagerItem.page, shop);
        }
    }
}
