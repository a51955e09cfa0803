/*
 * Exposes a shop item's fields read-only; nothing in this class assigns them, so they stay at
 * their defaults unless filled by other means.
 */
package cn.ixbefen.wzjz.bean;

/**
 * 商品信息：cou 兑换所需次数，qty 剩余库存，zqty 总库存，starttime 场次开始时间
 */
public class ShopBean {

    private int id;
    private String name;
    private String picture;
    private int cou;
    private int qty;
    /**
     * Kept as the raw string; no time parsing happens here.
     */
    private String starttime;
    /**
     * Total stock; ShopPagerAdapter divides qty by it for the stock bar, so 0 gives a non-finite
     * ratio.
     */
    private int zqty;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public int getCou() {
        return cou;
    }

    public int getQty() {
        return qty;
    }

    public String getStarttime() {
        return starttime;
    }

    public int getZqty() {
        return zqty;
    }
}
