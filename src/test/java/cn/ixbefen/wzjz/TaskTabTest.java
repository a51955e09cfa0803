package cn.ixbefen.wzjz;

import static cn.ixbefen.wzjz.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdManager;
import app.ads.UserApi;
import app.ads.UserCache;
import app.ui.dialog.NewcomerDialog;
import app.common.SpUtils;
import cn.ixbefen.wzjz.ui.activitys.MainActivity;
import cn.ixbefen.wzjz.ui.fragments.MTaskFragment;
import cn.ixbefen.wzjz.ui.fragments.MeFragment;
import cn.ixbefen.wzjz.weight.MTaskItemView;
import stubserver.StubServer;
import com.yxxinglin.xzid92515.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class TaskTabTest {

    /**
     * Both this field and task are set by openTaskTab and shared by the helpers, so a test must
     * call openTaskTab before row() or any read of task.
     */
    MainActivity main;
    MTaskFragment task;

    /** MainActivity on the task tab, on a first start: the tab loads the user MainActivity registered. */
    ActivityController<MainActivity> openTaskTab() {
        SpUtils.getDefault().putBoolean("spf_privacy", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The tabs only exist once the server has answered for the user, so this waits instead of
        // reading fragments straight after setup.
        waitFor(() -> !main.fragments.isEmpty());
        task = (MTaskFragment) main.fragments.get(1);
        main.getTabLayout().setCurrentTab(1);
        waitFor(() -> task.user != null);
        return controller;
    }

    MTaskItemView row(int i) {
        // Skips the container's first child, so row(0) is child 1 and row(10) is child 11; a child
        // there that is not an MTaskItemView would fail the cast.
        return (MTaskItemView) task.llTodaytask.getChildAt(i + 1);
    }

    static String text(TextView v) {
        return v.getText().toString();
    }

    static int serverInt(String key) {
        // Reads the stub server's copy of the user, not the app's cache; for a missing key, Gson's
        // get returns null and getAsInt then throws.
        return serverUser().get(key).getAsInt();
    }

    static float serverAmount() {
        return serverUser().get("amount").getAsFloat();
    }

    /** "+0.23元" -> 0.23 */
    static float shownMoney(Dialog d) {
        String s = text(d.findViewById(R.id.tv_money));
        // Drops the first and last character: "+0.23元" has length 6, so substring(1, 5) gives
        // "0.23"; any other shape throws NumberFormatException or misparses.
        return Float.parseFloat(s.substring(1, s.length() - 1));
    }

    static String shownHint(Dialog d) {
        return text(d.findViewById(R.id.tv_hint));
    }

    @Test
    public void morningSignInWatchesVideoThenSignsIn() {
        // a returning user who has signed in on four days
        JsonObject u = StubServer.newUser();
        // The user is seeded under the device serial before the tab opens, so the app loads it,
        // and one sign-in brings totalcou from 4 to 5.
        u.addProperty("totalcou", 4);
        server.users.put(UserApi.getInstance().getDeviceSerial(), u);
        openTaskTab();
        TextView btn = row(0).getRightBtn();
        assertEquals("立即签到", text(btn));
        btn.performClick();
        idleFor(1000);
        waitFor(() -> text(btn).equals("已完成"));
        assertEquals(5, serverInt("totalcou"));
        assertEquals(1, serverInt("todaystate"));
        assertEquals("签到成功", shownHint(task.rewardDialog));
        assertTrue(task.rewardDialog.isShowing());
        assertEquals(serverAmount(), shownMoney(task.rewardDialog), 0.001);
        // the me tab reads the cached user: five sign-ins let the 5 yuan withdrawal check the balance
        main.getTabLayout().setCurrentTab(3);
        idleFor(100);
        MeFragment me = (MeFragment) main.fragments.get(3);
        me.mCtConfirm.performClick();
        idleFor(100);
        assertEquals("提现金额不足！", ShadowToast.getTextOfLatestToast());
        me.mTvMeUnSign.performClick(); // signed in today: off to earn
        assertEquals(0, main.getTabLayout().getCurrentTab());
    }

    @Test
    public void videoTaskCountsAndMilestoneClaimPaysOut() {
        openTaskTab();
        MTaskItemView video1 = row(10);
        assertEquals("看视频1次（0/1）", text(video1.title));
        video1.getRightBtn().performClick();
        idleFor(1000);
        waitFor(() -> text(video1.title).equals("看视频1次（1/1）"));
        assertEquals(1, serverInt("videocou"));
        assertEquals(shownMoney(task.rewardDialog), serverAmount(), 0.001);
        assertEquals("完成视频广告奖励任务", shownHint(task.rewardDialog));
        assertEquals("看视频3次（1/3）", text(row(11).title));
        assertEquals("去完成", text(row(11).getRightBtn()));

        TextView claim = video1.getRightBtn();
        assertEquals(main.getString(R.string.goget), text(claim));
        // Captured before the click and compared with tvMoney, so the wait below can tell when the
        // screen has refreshed.
        float before = serverAmount();
        assertEquals(before, Float.parseFloat(text(task.tvMoney)), 0.001);
        claim.performClick();
        // Waits for both conditions: the server flag and the refreshed on-screen balance arrive
        // separately, so asserting after only the first could still read the old tvMoney.
        waitFor(() -> serverInt("videoone") == 1 && Float.parseFloat(text(task.tvMoney)) != before);
        assertEquals("已完成", text(claim));
        assertEquals("领取成功", shownHint(task.rewardDialog));
        float paid = shownMoney(task.rewardDialog);
        assertTrue(paid > 0);
        assertEquals(before + paid, serverAmount(), 0.001);
        assertEquals(serverAmount(), Float.parseFloat(text(task.tvMoney)), 0.001);
    }

    @Test
    public void projectionHallThreeWatchesThenBonus() {
        openTaskTab();
        MTaskItemView hall = row(2);
        assertEquals("放映厅（0/3）", text(hall.title));
        // Each pass watches one video; want is a fresh variable in each pass, so the lambda
        // captures that pass's expected title.
        for (int k = 1; k <= 3; k++) {
            String want = "放映厅（" + k + "/3）";
            hall.getRightBtn().performClick();
            idleFor(1000);
            waitFor(() -> text(hall.title).equals(want));
            assertEquals(k, serverInt("screencou"));
        }
        assertEquals("已完成", text(hall.getRightBtn()));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        float amount = serverAmount();
        assertTrue(amount > 0);
        assertEquals(0, serverInt("screenstate"));

        // Dismissing the first reward brings up the bonus on the same dialog object, which is why
        // it is still showing and now carries the bonus hint.
        shown.dismiss();
        idleFor(100);
        assertTrue(shown.isShowing());
        assertEquals("放映厅任务完成", shownHint(shown));
        float bonus = shownMoney(shown);
        // The bonus is paid only after the dismiss, so amount, read beforehand, plus the bonus
        // must equal the new server balance.
        waitFor(() -> serverInt("screenstate") == 1);
        assertEquals(amount + bonus, serverAmount(), 0.001);
        // the bonus reaches the cached user, which the next reward adds to
        waitFor(() -> Math.abs(UserCache.getInstance().getUser().getAmount() - serverAmount()) < 0.001);
        shown.dismiss();
        idleFor(100);
        assertFalse(shown.isShowing());
    }

    @Test
    public void signReminderRewardsWhenNotificationsTurnedOn() {
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Notifications start off, so the reminder row offers 去完成 and the later resume sees a
        // change.
        shadowOf(nm).setNotificationsEnabled(false);
        ActivityController<MainActivity> controller = openTaskTab();
        // the newcomer gift is taken, then the task tab is shown again
        ((NewcomerDialog) ShadowDialog.getLatestDialog()).getButton.performClick();
        waitFor(() -> UserCache.getInstance().getUser().getAmount() > 1);
        main.getTabLayout().setCurrentTab(0);
        main.getTabLayout().setCurrentTab(1);

        TextView btn = row(6).getRightBtn();
        assertEquals("去完成", text(btn));
        btn.performClick();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(main.getPackageName(), settings.getStringExtra("app_package"));

        shadowOf(nm).setNotificationsEnabled(true);
        // Turning notifications on and then cycling pause and resume makes the fragment notice the
        // change and pay the reminder reward.
        controller.pause().resume();
        waitFor(() -> serverInt("qdtixing") == 1 && task.rewardDialog != null && task.rewardDialog.isShowing());
        assertEquals("已完成", text(btn));
        assertEquals("开启成功", shownHint(task.rewardDialog));
        assertEquals(1.88f + shownMoney(task.rewardDialog), serverAmount(), 0.001);
    }

    @Test
    public void withdrawTaskOpensMeTab() {
        openTaskTab();
        row(8).getRightBtn().performClick();
        idleFor(100);
        assertEquals(3, main.getTabLayout().getCurrentTab());
        assertFalse(main.fragments.get(3).isHidden());
        assertTrue(task.isHidden());
    }

    @Test
    public void tasksGoByTheTitleTextAndTheHallWaitsForTheUser() {
        openTaskTab();
        // a title equal in text to the task's, though not the resource's own string
        task.onTaskClick(row(8).title, row(8).getRightBtn(), 0, new String(main.getString(R.string.tixian_reward)));
        assertEquals(3, main.getTabLayout().getCurrentTab());
        task.onTaskClick(row(6).title, row(6).getRightBtn(), 0, new String(main.getString(R.string.enable_sign_remind)));
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        task.onTaskClick(row(0).title, row(0).getRightBtn(), 0, new String(main.getString(R.string.mor_sign)));
        idleFor(1000);
        waitFor(() -> text(row(0).getRightBtn()).equals("已完成"));
        assertEquals(1, serverInt("todaystate"));
        // the hall before the user is loaded: nothing happens
        task.user = null;
        row(2).getRightBtn().performClick();
        idleFor(1000);
        assertEquals(0, serverInt("screencou"));
    }

    @Test
    public void sevenDayStripClaimsNextDay() {
        openTaskTab();
        idleFor(100);
        RecyclerView strip = task.recyclerView;
        assertEquals("1天", text(strip.getChildAt(0).findViewById(R.id.tv_date)));
        assertEquals("0", text(task.tvSigncount));
        strip.getChildAt(0).findViewById(R.id.tv_num).performClick();
        idleFor(1000);
        waitFor(() -> text(task.tvSigncount).equals("1"));
        // A first-day claim sets lxqdstate and also counts as a sign-in, raising totalcou from 0
        // to 1.
        assertEquals(1, serverInt("lxqdstate"));
        assertEquals(1, serverInt("totalcou"));
        assertEquals("连续签到成功", shownHint(task.rewardDialog));
        idleFor(100);
        assertEquals("已领", text(strip.getChildAt(0).findViewById(R.id.tv_date)));
        assertEquals("2天", text(strip.getChildAt(1).findViewById(R.id.tv_date)));
    }

    @Test
    public void videoTitlesCapCountsAndOfferOnlyReachedMilestones() {
        // a returning user: 4 videos watched, the 1-video milestone already claimed
        JsonObject u = StubServer.newUser();
        // With four watches and the 1-video reward claimed, counts cap at their targets (4 of 3
        // shows 3/3). Reached milestones show 领取, or 已完成 if already claimed, and the rest show
        // 去完成.
        u.addProperty("videocou", 4);
        u.addProperty("videoone", 1);
        server.users.put(UserApi.getInstance().getDeviceSerial(), u);
        openTaskTab();
        String[] titles = {"看视频1次（1/1）", "看视频3次（3/3）", "看视频5次（4/5）", "看视频10次（4/10）",
                "看视频20次（4/20）", "看视频50次（4/50）", "看视频100次（4/100）"};
        String[] buttons = {"已完成", "领取", "去完成", "去完成", "去完成", "去完成", "去完成"};
        for (int i = 0; i < 7; i++) {
            assertEquals(titles[i], text(row(10 + i).title));
            assertEquals(buttons[i], text(row(10 + i).getRightBtn()));
        }
    }

    @Test
    public void rewardFallsAsSurplusOverTwentyGrows() {
        AdManager ads = AdManager.getInstance(RuntimeEnvironment.getApplication());
        // Each row holds an amount and its lowest and highest allowed reward; the amounts are not
        // sorted, so each band is checked on its own.
        float[][] bands = {  // amount, min, max
                {0f, 0.10f, 0.49f}, {26f, 0.10f, 0.19f}, {49f, 0.08f, 0.14f},
                {72.5f, 0.05f, 0.09f}, {14f, 0.04f, 0.07f}, {117f, 0.01f, 0.02f}, {19.99f, 0.01f, 0.01f}};
        for (float[] b : bands) {
            for (int n = 0; n < 100; n++) {
                float m = ads.calculateReward(b[0]);
                // The 1e-6 slack absorbs float rounding at the band edges, as for 19.99, whose
                // band is exactly 0.01.
                assertTrue(b[0] + " -> " + m, m >= b[1] - 1e-6 && m <= b[2] + 1e-6);
            }
        }
        // Sweeps about 540 amounts from 0 to just under 200 in steps of 0.37, checking that none
        // gives a zero or negative reward.
        for (float a = 0; a < 200; a += 0.37f) {
            assertTrue("amount " + a, ads.calculateReward(a) > 0);
        }
    }
}
