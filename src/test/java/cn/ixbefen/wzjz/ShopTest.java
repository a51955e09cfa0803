/*
 * Robolectric tests for the shop tab of the main screen, run against the fake server that TestApp
 * exposes as server and serverUser(). They cover which of the four sessions is on sale, how shops
 * are grouped into sessions, and what a tap on an exchange button does. An order is placed only
 * with enough counts; with too few, a reward video earns a count, and the order form checks its
 * fields. Most tests call startMain, then openShop, which waits for the first session list to
 * load. Then clickExchange and startedOrder drive a tap and read the resulting OrderActivity
 * intent.
 */
package cn.ixbefen.wzjz;

import static cn.ixbefen.wzjz.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.yxxinglin.xzid92515.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.dialog.ShopAdDialog;
import cn.ixbefen.wzjz.bean.ShopBean;
import cn.ixbefen.wzjz.ui.activitys.MainActivity;
import cn.ixbefen.wzjz.ui.activitys.OrderActivity;
import cn.ixbefen.wzjz.ui.fragments.ShopFragment;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ShopTest {

    /**
     * Views of the four session tabs, in page order, so LINEARS[page] is the tab that shows that
     * page.
     */
    static final int[] LINEARS = {R.id.linear1, R.id.linear2, R.id.linear3, R.id.linear4};
    /** The first shop of each session in shoplist.json. */
    static final int[] FIRST_IDS = {1, 4, 6, 9};

    /**
     * The hour is always read in GMT+8, whatever the zone of the test machine, so it matches the
     * session the fragment picks from the same clock.
     */
    static int hourNow() {
        return Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00")).get(Calendar.HOUR_OF_DAY);
    }

    /** The session on sale now: the last one started, the first before 8 o'clock. */
    static int onSale() {
        int h = hourNow();
        // For example, h = 17 fails the first two tests and passes h < 20, which gives session 2.
        return h < 12 ? 0 : h < 16 ? 1 : h < 20 ? 2 : 3;
    }

    /**
     * Tab index 2 is the shop tab, and main.fragments holds it at the same index.
     */
    static ShopFragment openShop(MainActivity main) {
        main.getTabLayout().setCurrentTab(2);
        idleFor(100);
        ShopFragment shop = (ShopFragment) main.fragments.get(2);
        // The lists fill from an asynchronous request, so the first session list being non-empty
        // marks the load as done.
        waitFor(() -> !shop.shopLists.get(0).isEmpty());
        return shop;
    }

    /**
     * Each session tab is a LinearLayout of TextViews; the tests read child 1 for the status label
     * and child 0 for the first text.
     */
    static String label(ShopFragment shop, int i, int child) {
        return ((TextView) ((LinearLayout) shop.linearTimes.getChildAt(i)).getChildAt(child)).getText().toString();
    }

    static List<Integer> ids(List<ShopBean> shops) {
        List<Integer> ids = new ArrayList<>();
        for (ShopBean s : shops) ids.add(s.getId());
        return ids;
    }

    /**
     * Server shop ids start at 1 and sit in order in server.shops, so id 4 is at index 3; the
     * object returned is live, and edits change what the server sends.
     */
    static JsonObject serverShop(int id) {
        return server.shops.get(id - 1).getAsJsonObject();
    }

    /** Shows the session page and clicks the exchange button of its shop at index. */
    static void clickExchange(ShopFragment shop, int page, int index) {
        // The tab click switches the pager first, so the view holder of that page exists before
        // the button is looked up.
        shop.getView().findViewById(LINEARS[page]).performClick();
        idleFor(100);
        RecyclerView list = (RecyclerView) shop.pagerAdapter.pages.get(page);
        list.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.tv_exchange).performClick();
        idleFor(100);
    }

    /**
     * Fails the test if no activity was started for a result, or if the started one is not
     * OrderActivity; it consumes that started intent from the queue.
     */
    static Intent startedOrder(MainActivity main) {
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("no order page opened", started);
        assertEquals(OrderActivity.class.getName(), started.intent.getComponent().getClassName());
        return started.intent;
    }

    /**
     * Sets the count on the server side, reloads the user, and waits until the cached user shows
     * the same value, so later clicks see the new count.
     */
    static void setShopcou(MainActivity main, int n) {
        serverUser().addProperty("shopcou", n);
        main.loadUser();
        waitFor(() -> app.ads.UserCache.getInstance().getUser().getShopcou() == n);
    }

    @Test
    public void sessionFollowsGmt8Hour() {
        MainActivity main = startMain();
        ShopFragment shop = (ShopFragment) main.fragments.get(2);
        openShop(main);
        int h = hourNow();
        int pos = onSale();
        assertEquals(pos, shop.viewPager.getCurrentItem());
        for (int i = 0; i < 4; i++) {
            assertEquals(i < pos ? "已结束" : i == pos ? "正在抢购" : "即将开始", label(shop, i, 1));
        }
        // the session that starts this hour is on sale; before the first one it is the first, after the last the last
        int[][] hours = {{h + 1, h + 2, h + 3, h + 4}, {h - 1, h, h + 1, h + 2}, {h - 3, h - 2, h - 1, h}};
        // Expected on-sale page for each row of hours: all in the future gives 0, a start at h in
        // slot 1 gives 1, and a start at h in slot 3 gives 3.
        int[] expected = {0, 1, 3};
        for (int k = 0; k < hours.length; k++) {
            shop.startHours = hours[k];
            // Before each refresh lastHour is set to -1, a value no real hour has, so the status
            // is worked out again for the new start hours.
            shop.lastHour = -1;
            shop.refreshTimeStatus();
            assertEquals(expected[k], shop.viewPager.getCurrentItem());
            assertEquals("正在抢购", label(shop, expected[k], 1));
        }
        // The loop ends with the third row, so session 3 is on sale and the three before it read
        // as ended.
        assertEquals(Arrays.asList("已结束", "已结束", "已结束", "正在抢购"),
                Arrays.asList(label(shop, 0, 1), label(shop, 1, 1), label(shop, 2, 1), label(shop, 3, 1)));
    }

    @Test
    public void listsGroupedByStartTime() {
        // Shop 11 is a copy of shop 1 with a start time that matches no session, so it must show
        // up in none of the four lists.
        JsonObject odd = serverShop(1).deepCopy();
        odd.addProperty("id", 11);
        odd.addProperty("starttime", "08:00"); // no session has this form
        server.shops.add(odd);
        MainActivity main = startMain();
        ShopFragment shop = openShop(main);
        // Ids 1 to 10 are split 3, 2, 3, 2 across the sessions, and id 11 is left out.
        List<List<Integer>> expected = Arrays.asList(Arrays.asList(1, 2, 3), Arrays.asList(4, 5),
                Arrays.asList(6, 7, 8), Arrays.asList(9, 10));
        for (int i = 0; i < 4; i++) {
            assertEquals(expected.get(i), ids(shop.shopLists.get(i)));
            assertEquals(expected.get(i).size(), shop.pagerAdapter.getPageAdapters().get(i).getItemCount());
        }
        // a reload replaces the lists' content (no doubles) and shows the new stock
        serverShop(4).addProperty("qty", 7);
        // Request code 1 and result 200 are what the order page hands back, and they make the
        // fragment load the shop data again.
        shop.onActivityResult(1, 200, null);
        waitFor(() -> shop.shopLists.get(1).get(0).getQty() == 7);
        assertEquals(expected.get(1), ids(shop.shopLists.get(1)));
    }

    @Test
    public void enoughCountsOrderSpendsThem() {
        List<String> sent = new ArrayList<>();
        okhttp3.OkHttpClient.Builder client = server.client.newBuilder();
        // Put at index 0, the interceptor records the URL of every request before the other
        // interceptors run.
        client.interceptors().add(0, chain -> {
            sent.add(chain.request().url().toString());
            return chain.proceed(chain.request());
        });
        // Replaces the client used by the app's HTTP helper, so every later request from the app
        // goes through the recording interceptor.
        com.zhy.http.okhttp.OkHttpUtils.initClient(client.build());
        MainActivity main = startMain();
        setShopcou(main, 10);
        ShopFragment shop = openShop(main);
        int page = onSale();
        ShopBean item = shop.shopLists.get(page).get(0);
        clickExchange(shop, page, 0);
        Intent intent = startedOrder(main);
        assertEquals(item.getId(), intent.getIntExtra("arg_shop_id", 0));
        assertEquals(item.getName(), intent.getStringExtra("arg_shop_name"));
        assertEquals(item.getPicture(), intent.getStringExtra("arg_shop_icon"));

        // The intent captured from the main screen is reused to start the order page, so it gets
        // the same extras a real tap would pass.
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        assertEquals(item.getName(), order.tvName.getText().toString());
        order.etName.setText("张三");
        order.etPhone.setText("13800000000");
        order.etAddress.setText("北京市海淀区");
        order.tvSubmit.performClick();
        // A successful submit finishes the order page, so its finishing marks the end of the
        // asynchronous order request.
        waitFor(order::isFinishing);
        assertEquals(200, shadowOf(order).getResultCode());
        assertEquals("兑换成功，请您耐心等待", ShadowToast.getTextOfLatestToast());
        // The user had 10 counts; the order spends the item's cou, and the shop's stock goes down
        // by one.
        assertEquals(10 - item.getCou(), serverUser().get("shopcou").getAsInt());
        assertEquals(item.getQty() - 1, serverShop(item.getId()).get("qty").getAsInt());
        JsonObject express = server.express.values().iterator().next();
        assertEquals("张三", express.get("name").getAsString());
        assertEquals("北京市海淀区", express.get("address").getAsString());
        // the order's name, phone and address, like every balance and count, travel over https
        assertTrue(sent.toString(), sent.size() > 3 && sent.stream().allMatch(u -> u.startsWith("https://")));

        // Hands the order page's result back to the main screen; the shop then reloads and the
        // first item of the page shows the lowered stock.
        shadowOf(main).receiveResult(intent, 200, null);
        waitFor(() -> shop.shopLists.get(page).get(0).getQty() == item.getQty() - 1);
        idleFor(100);
        RecyclerView list = (RecyclerView) shop.pagerAdapter.pages.get(page);
        TextView stock = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_kucun);
        assertEquals("库存剩余" + (item.getQty() - 1) + "件", stock.getText().toString());
    }
    /**
     * A new user has no counts, so an item that needs one opens the video dialog in place of the
     * order page.
     */
    @Test
    public void tooFewCountsVideoAddsOne() {
        int page = onSale();
        JsonObject first = serverShop(FIRST_IDS[page]);
        first.addProperty("cou", 1); // the new user has 0
        MainActivity main = startMain();
        ShopFragment shop = openShop(main);
        clickExchange(shop, page, 0);
        // No order page may open while the count is too low.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        ShopAdDialog dialog = (ShopAdDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("已完成次数（0/1）", dialog.countText.getText().toString());
        assertEquals("库存剩余" + first.get("qty").getAsInt() + "件", dialog.stockText.getText().toString());
        // Tapping the look button closes the dialog and starts the reward video; the count rises
        // to 1 on the server and in the cached user.
        dialog.findViewById(R.id.tv_look).performClick();
        assertFalse(dialog.isShowing());
        idleFor(1000); // the reward video plays
        waitFor(() -> app.ads.UserCache.getInstance().getUser().getShopcou() == 1);
        assertEquals(1, serverUser().get("shopcou").getAsInt());
        // the page is redrawn with the new count: the same button now opens the order
        clickExchange(shop, page, 0);
        assertEquals(FIRST_IDS[page], startedOrder(main).getIntExtra("arg_shop_id", 0));
    }

    /**
     * Each form leaves one field empty; the phone row uses only spaces, so blank input counts as
     * empty too.
     */
    @Test
    public void orderFormNeedsNamePhoneAddress() {
        MainActivity main = startMain();
        setShopcou(main, 10);
        Intent intent = new Intent(main, OrderActivity.class).putExtra("arg_shop_id", 1)
                .putExtra("arg_shop_name", "抽纸三包").putExtra("arg_shop_icon", "https://assets.example/img/shop1.png");
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        // Each row holds name, phone and address, then the toast expected for the field that is
        // missing.
        String[][] forms = {{"", "13800000000", "北京", "请输入收货人姓名"}, {"张三", "  ", "北京", "请输入联系电话"},
                {"张三", "13800000000", "", "请输入收货地址"}};
        for (String[] form : forms) {
            order.etName.setText(form[0]);
            order.etPhone.setText(form[1]);
            order.etAddress.setText(form[2]);
            order.tvSubmit.performClick();
            idleFor(100);
            assertEquals(form[3], ShadowToast.getTextOfLatestToast());
        }
        // Waits until no HTTP call is running, so any request the form might have sent has ended
        // before the server state is checked.
        waitFor(() -> com.zhy.http.okhttp.OkHttpUtils.client.dispatcher().runningCallsCount() == 0);
        assertFalse(order.isFinishing());
        assertEquals(10, serverUser().get("shopcou").getAsInt());
        // Shop 1 starts with a stock of 20 on the server, and that value must not change.
        assertEquals(20, serverShop(1).get("qty").getAsInt());
        assertTrue(server.express.isEmpty());
    }

    @Test
    public void sessionTabsSwitchPagesAndColours() {
        MainActivity main = startMain();
        ShopFragment shop = openShop(main);
        int grey = ContextCompat.getColor(main, R.color.color99);
        int current = shop.viewPager.getCurrentItem();
        for (int k = 1; k <= 4; k++) {
            // k runs from 1 to 4 modulo 4, so every page is visited once and the last click
            // returns to the page that was current.
            int page = (current + k) % 4;
            shop.getView().findViewById(LINEARS[page]).performClick();
            idleFor(100);
            assertEquals(page, shop.viewPager.getCurrentItem());
            for (int i = 0; i < 4; i++) {
                LinearLayout tab = (LinearLayout) shop.linearTimes.getChildAt(i);
                for (int c = 0; c < 2; c++) {
                    // Both texts of the selected tab are white and all the others are grey.
                    assertEquals(i == page ? Color.WHITE : grey, ((TextView) tab.getChildAt(c)).getCurrentTextColor());
                }
            }
        }
    }

    /**
     * Only the page of the session on sale takes an exchange tap; the button on any other page is
     * grey and does nothing.
     */
    @Test
    public void onlyTheOnSaleSessionTakesTheExchange() {
        MainActivity main = startMain();
        setShopcou(main, 10);
        // shown again in the hour it last handled, the shop keeps the layout's start: the first session on sale
        ShopFragment shop = ShopFragment.newInstance();
        // Setting lastHour to the current hour before the fragment is attached means it is treated
        // as already handled, so the status from the layout stays as it is.
        shop.lastHour = hourNow();
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, shop).commitNow();
        shop.loadShopData();
        // Waits for the last session list, because the check below reads all four pages.
        waitFor(() -> !shop.shopLists.get(3).isEmpty());
        int grey = ContextCompat.getColor(main, R.color.color99);
        for (int i = 0; i < 4; i++) {
            assertEquals(i == 0 ? "正在抢购" : "即将开始", label(shop, i, 1));
            assertEquals(i == 0 ? Color.WHITE : grey, ((TextView) ((LinearLayout) shop.linearTimes.getChildAt(i)).getChildAt(0)).getCurrentTextColor());
        }
        assertExchange(main, shop, 0, true);
        assertExchange(main, shop, 1, false);
        // the next session starts: the pages are redrawn
        int h = hourNow();
        shop.startHours = new int[]{h - 1, h, h + 1, h + 2};
        shop.lastHour = -1;
        shop.refreshTimeStatus();
        assertExchange(main, shop, 0, false);
        assertExchange(main, shop, 1, true);
    }

    /** Clicks the first exchange button of a page: on sale it opens the order, else it is grey and opens nothing. */
    static void assertExchange(MainActivity main, ShopFragment shop, int page, boolean onSale) {
        // The dialog count taken before the tap shows, for a page not on sale, that the tap opened
        // no dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        clickExchange(shop, page, 0);
        RecyclerView list = (RecyclerView) shop.pagerAdapter.pages.get(page);
        View button = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_exchange);
        // A GradientDrawable background marks the grey, disabled button; an enabled button has
        // some other background.
        assertEquals(onSale, !(button.getBackground() instanceof GradientDrawable));
        if (onSale) {
            assertEquals(shop.shopLists.get(page).get(0).getId(), startedOrder(main).getIntExtra("arg_shop_id", 0));
        } else {
            assertNull(shadowOf(main).getNextStartedActivityForResult());
            assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        }
    }
}
