package app.shop;

import cn.ixbefen.wzjz.bean.ShopBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * @Description:商品列表解析Token
 */
public class ShopListToken extends TypeToken<List<ShopBean>> {
}
