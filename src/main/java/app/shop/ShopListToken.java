package app.shop;

import cn.ixbefen.wzjz.bean.ShopBean;
import cn.ixbefen.wzjz.ui.fragments.ShopFragment;

import java.util.List;

/**
 * @Description:商品列表解析Token
 */
public class ShopListToken extends c.d.a.z.a_2<List<ShopBean>> {
    public ShopListToken(ShopFragment.ShopListCallback host) {
    }
}
