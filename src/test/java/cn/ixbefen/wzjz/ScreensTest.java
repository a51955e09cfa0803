/*
 * Screen-level Robolectric tests that start MainActivity against the test server and drive its
 * tabs, dialogs and custom views as a user would. setUser writes fields into the server's user
 * record and copies the record into UserCache, so screens read the values a test has just set.
 * showMe switches tabs so the Me tab refreshes from that cache. The static helpers run the main
 * looper, find showing dialogs, texts and toasts, and read the next started activity. Several
 * tests also simulate leaving and returning to the app through ActivityController.
 */
package cn.ixbefen.wzjz;

import static cn.ixbefen.wzjz.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.ads.UserCache;
import app.ui.dialog.*;
import cn.ixbefen.wzjz.ui.activitys.*;
import cn.ixbefen.wzjz.ui.fragments.MeFragment;
import cn.ixbefen.wzjz.ui.fragments.ScratchFragment;
import cn.ixbefen.wzjz.weight.CustomTextView;
import cn.ixbefen.wzjz.weight.GuaGuaView;
import cn.ixbefen.wzjz.weight.MeSignInfo;
import cn.ixbefen.wzjz.weight.StrokeTextView;
import com.yxxinglin.xzid92515.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class, qualifiers = "w360dp-h800dp") // tall enough for all nine cards
public class ScreensTest {

    @Test
    public void meTabShowsStripBalanceAndWithdraws() {
        MainActivity main = startMain();
        // Four sign-ins, with today and the streak marked done, are expected to show four
        // completed days and a pending fifth.
        setUser("totalcou", 4, "todaystate", 1, "lxqdstate", 1, "amount", 6.5f);
        MeFragment me = showMe(main);
        assertEquals("CCCCP", strip(me));
        assertEquals("6.5", text(me.mTvMoney));
        assertEquals("今日已签到，快去赚钱吧~", text(me.mTvMeUnSign));
        me.mCtConfirm.performClick(); // 5 is the default choice
        // The default tier needs five sign-ins, so with four it is refused with a toast before the
        // amount matters.
        assertEquals("签到次数不够！", toast());
        setUser("totalcou", 5);
        me.mCtConfirm.performClick();
        WithdrawOkDialog ok = shown(WithdrawOkDialog.class);
        ok.okButton.performClick();
        assertFalse(ok.isShowing());
        // This user has no withdrawal records, so only a toast appears.
        me.mTvWithdrawRecord.performClick();
        assertEquals("暂无提现记录", toast());
        // When today's sign-in is done, the sign text leads back to tab 0; compare tab 1 when it
        // is not.
        me.mTvMeUnSign.performClick();
        idle();
        assertEquals(0, main.getTabLayout().getCurrentTab());
    }

    @Test
    public void meTabBalanceIsKeptToTheCent() {
        MainActivity main = startMain();
        setUser("amount", 0.06f); // + 1.88 is 1.9399999 as a float
        shown(NewcomerDialog.class).getButton.performClick();
        waitFor(() -> UserCache.getInstance().getUser().getAmount() > 1);
        // The Me tab formats the balance to two decimals, so 1.9399999 shows as 1.94.
        assertEquals("1.94", text(showMe(main).mTvMoney));
    }

    @Test
    public void withdrawTiersCheckCountAndAmount() {
        MainActivity main = startMain();
        setUser("totalcou", 5, "amount", 4.9f, "todaystate", 0);
        MeFragment me = showMe(main);
        // With five sign-ins the default tier still fails, this time on the 4.9 amount.
        me.mCtConfirm.performClick();
        assertEquals("提现金额不足！", toast());
        setUser("totalcou", 0, "amount", 19.9f);
        // With the 20 tier the count of 0 is not checked, so only the 19.9 amount fails.
        me.mRlWithdrawTwenty.performClick();
        me.mCtConfirm.performClick();
        assertEquals("提现金额不足！", toast());
        setUser("amount", 20f); // 20 and 50 do not check the sign-in count
        me.mCtConfirm.performClick();
        // Dismissed so that shown() does not find this dialog again in the later checks.
        shown(WithdrawOkDialog.class).dismiss();
        setUser("amount", 49.9f);
        me.mRlWithdrawFifty.performClick();
        me.mCtConfirm.performClick();
        assertEquals("提现金额不足！", toast());
        setUser("amount", 50f);
        me.mCtConfirm.performClick();
        assertNotNull(shown(WithdrawOkDialog.class));
        me.mTvMeUnSign.performClick(); // not signed today: to the task tab
        idle();
        assertEquals(1, main.getTabLayout().getCurrentTab());
    }

    @Test
    public void signStripFollowsCountAndStates() {
        MainActivity main = startMain();
        // totalcou, todaystate, lxqdstate, then the five days
        for (String c : new String[]{"000PMMMM", "101CPMMM", "110PMMMM", "200CPMMM", "210CCPMM", "400CCCPM", "410CCCCP", "700CCCCC"}) {
            // A digit comes from its character: '4' - '0' = 4.
            setUser("totalcou", c.charAt(0) - '0', "todaystate", c.charAt(1) - '0', "lxqdstate", c.charAt(2) - '0');
            MeFragment me = showMe(main);
            // The whole case string is the failure message, so a failing row shows which state
            // broke.
            assertEquals(c, c.substring(3), strip(me));
            // The sign text follows lxqdstate, the third character: row "101" shows the signed
            // text, and row "110" shows the unsigned one despite todaystate 1.
            assertEquals(c.charAt(2) == '1' ? "今日已签到，快去赚钱吧~" : "今日未签到，快去签到吧~", text(me.mTvMeUnSign));
        }
    }

    @Test
    public void scratchTabListsNineCardsAndRegeneratesThem() {
        MainActivity main = startMain();
        // Index 0 of fragments is the scratch tab.
        ScratchFragment f = (ScratchFragment) main.fragments.get(0);
        List<String> cards = cards(f);
        assertEquals(9, cards.size());
        for (String card : cards) {
            // Every card offers a whole prize from 5 to 14.
            assertTrue(card, card.matches("刮中即得([5-9]|1[0-4])元"));
        }
        HashSet<String> images = new HashSet<>();
        // Nine distinct images, one per card.
        f.items.forEach(i -> images.add(i.getImg()));
        assertEquals(9, images.size());
        // The countdown starts at 05:00 and drops one second per 1000 ms of looper time. After 55
        // s it reads 04:05 and the cards are unchanged. At 300 s in total it is back at 05:00 and
        // the cards are drawn anew.
        assertEquals("05:00", text(f.tvTime));
        idleFor(1000);
        assertEquals("04:59", text(f.tvTime));
        idleFor(54000);
        assertEquals("04:05", text(f.tvTime));
        assertEquals(cards, cards(f));
        idleFor(245000);
        assertEquals("05:00", text(f.tvTime));
        assertNotEquals(cards, cards(f));
        // Clicking the fifth card starts ScratchActivity for that card.
        f.rvScratch.getChildAt(4).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScratchActivity.class.getName(), next.getComponent().getClassName());
        // the card opens with its own prize
        ScratchActivity card = Robolectric.buildActivity(ScratchActivity.class, next).setup().get();
        assertEquals(cards(f).get(4), "刮中即得" + text(card.tvMaxmoney) + "元");
        // a tick still queued when the tab goes stops there
        f.timerRunnable.run();
        int left = f.countdown;
        // Removing the fragment must stop the timer, so five seconds later countdown is unchanged.
        main.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        idleFor(5000);
        assertEquals(left, f.countdown);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scratchingTheCardOpensResultAndClaimPaysOut() {
        startMain();
        ScratchActivity s = Robolectric.buildActivity(ScratchActivity.class).setup().get();
        assertEquals(9, s.symbols.size());
        // Nine symbols with one repeat, so eight distinct values.
        assertEquals(8, new HashSet<>(s.symbols).size());
        GuaGuaView g = s.guaGuaView;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the erased-pixel count runs at each finger lift
        // An off-screen canvas the size of the view, used to make the view draw.
        Canvas frame = new Canvas(Bitmap.createBitmap(g.getWidth(), g.getHeight(), Bitmap.Config.ARGB_8888));
        for (int y = 0; y <= 160; y += 40) {
            // Each stroke is a down event, moves every 20 px across the full width, one draw, and
            // then an up event; the strokes are 40 px apart.
            touch(g, MotionEvent.ACTION_DOWN, 0, y);
            for (int x = 0; x <= g.getWidth(); x += 20) touch(g, MotionEvent.ACTION_MOVE, x, y);
            g.draw(frame); // the frame that stamps the stroke into the cover
            touch(g, MotionEvent.ACTION_UP, g.getWidth(), y);
            // The hint hides once scratching has begun.
            assertEquals(View.GONE, s.tvHint.getVisibility());
            idle();
            assertEquals(y == 160, shown(ScratchResultDialog.class) != null); // past 60% cleared at the fifth stroke
        }
        ScratchResultDialog result = shown(ScratchResultDialog.class);
        // The prize shown is between 0.10 and 0.49.
        assertTrue(text(result.moneyText).matches("0\\.[1-4]\\d元"));
        result.claimButton.performClick();
        idleFor(1000);
        waitFor(() -> shown(RewardResultDialog.class) != null);
        RewardResultDialog reward = shown(RewardResultDialog.class);
        float amount = serverUser().get("amount").getAsFloat();
        // The reward dialog shows the server's new amount with a plus sign and two decimals, and
        // the video count is 1.
        assertEquals("+" + new DecimalFormat("0.00").format(amount) + "元", text(reward.moneyText));
        assertEquals(1, serverUser().get("videocou").getAsInt());
    }

    @Test
    public void rewardDialogAlternatesVideosPaysAndRunsEggGame() throws Exception {
        startMain();
        // The newcomer reward opens the RewardResultDialog that the four plays below reuse.
        shown(NewcomerDialog.class).getButton.performClick();
        waitFor(() -> UserCache.getInstance().getUser().getAmount() > 1);
        RewardResultDialog r = shown(RewardResultDialog.class);
        float before = serverUser().get("amount").getAsFloat();
        for (int show = 0; show < 4; show++) {
            r.goButton.performClick();
            View skip = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "跳过");
            assertEquals("show " + show, show % 2 == 1, skip != null); // reward video, then full-screen
            if (show == 3) {
                // Skipping the fourth play must pay nothing and leave the server amount unchanged.
                skip.performClick();
                idle();
                assertEquals("需要观看完整视频才能获得奖励", text(r.hintText));
                assertEquals("+0.00元", text(r.moneyText));
                assertEquals(before, serverUser().get("amount").getAsFloat(), 0f);
                break;
            }
            idleFor(1000);
            waitFor(r::isShowing);
            float now = serverUser().get("amount").getAsFloat();
            assertTrue(now > before);
            assertEquals("完成视频广告奖励任务", text(r.hintText));
            // The gain shown matches the server's rise to within 0.006, which allows for
            // two-decimal rounding.
            assertEquals(now - before, Float.parseFloat(text(r.moneyText).replaceAll("[+元]", "")), 0.006f);
            before = now;
            ClickEggDialog egg = shown(ClickEggDialog.class); // the egg game follows the reward videos
            assertEquals(show % 2 == 0, egg != null);
            if (egg != null) {
                for (int i = 0; i < 3; i++) egg.eggImage.performClick();
                // Three taps give 30, so each tap adds 10 before the timer starts draining it.
                assertEquals(30, egg.progressBar.getProgress());
                waitFor(() -> egg.progress < 30); // the timer's first tick
                assertEquals(egg.progress, egg.progressBar.getProgress());
                egg.dismiss();
                int left = egg.progress;
                // A real 1.1 s pause plus a looper run gives a timer that is still running the
                // chance to tick, so the progress must stay put.
                Thread.sleep(1100);
                idle();
                assertEquals(left, egg.progress); // the timer stopped with the dialog
            }
        }
    }

    @Test
    public void returningFromBackgroundShowsSplashOverTheSameMain() {
        app.common.SpUtils.getDefault().putBoolean("spf_privacy", true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until main has created its tab fragments before it is sent to the background.
        waitFor(() -> !main.get().fragments.isEmpty());
        // home from main, then back: the splash opens over main, which stays
        main.pause().stop();
        main.restart().resume();
        assertEquals(SplashActivity.class.getName(), nextStarted());
        assertFalse(main.get().isFinishing());
        // home while the splash shows, then back: the splash goes to main (singleTask: the same one)
        ActivityController<SplashActivity> splash = coverMain(main, SplashActivity.class);
        splash.pause().stop();
        splash.restart().resume();
        backToMain(main, splash);
        // from a scratch card: home, back
        ActivityController<ScratchActivity> card = coverMain(main, ScratchActivity.class);
        card.pause().stop();
        card.restart().resume();
        assertEquals(SplashActivity.class.getName(), nextStarted());
        assertTrue(card.get().isFinishing());
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        card.pause().stop().destroy();
        idleFor(6000); // the splash ad's time is over
        backToMain(main, splash);
        // left by Back and started again: the fresh main opens no second splash
        main.pause().stop().destroy();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // its ads show on it, not on the destroyed one
        idle();
        app.ads.AdManager.getInstance(again).showRewardVideo();
        // The dialog's context wraps an activity, and its base context identifies the activity the
        // dialog is attached to.
        assertSame(again, ((android.content.ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    @Test
    public void weightViewsWorkWithoutAttributesAndFollowTextAtFixedSize() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        Canvas frame = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        GuaGuaView g = new GuaGuaView(c); // no cover image
        // With no cover image the view measures to zero width, and draw must still succeed.
        g.measure(0, 0); // UNSPECIFIED
        assertEquals(0, g.getMeasuredWidth());
        g.draw(frame);
        StrokeTextView s = new StrokeTextView(c);
        s.setLayoutParams(new ViewGroup.LayoutParams(200, 100));
        s.setText("old");
        s.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        s.layout(0, 0, 200, 100);
        s.setText("new"); // a fixed size is not measured again
        s.draw(frame);
        // The outline copy picks up the new text when the view is drawn, even though it is not
        // measured again.
        assertEquals("new", text(s.outlineView));
        CustomTextView t = new CustomTextView(c);
        t.setSolidColor(0xff00ff00);
        // setSolidColor sets the fill of the view's GradientDrawable background.
        assertEquals(0xff00ff00, ((GradientDrawable) t.getBackground()).getColor().getDefaultColor());
    }

    /** Another screen opens over main, which stops once it shows. */
    static <T extends android.app.Activity> ActivityController<T> coverMain(ActivityController<MainActivity> main, Class<T> c) {
        // Main pauses before the new screen comes up and stops after it shows, which is the order
        // Android uses.
        main.pause();
        ActivityController<T> over = Robolectric.buildActivity(c).setup();
        main.stop();
        return over;
    }

    /** The splash has started main: the singleTask main comes to the front and opens nothing. */
    static void backToMain(ActivityController<MainActivity> main, ActivityController<SplashActivity> splash) {
        // Called after the splash has started main: the next started activity must be
        // MainActivity, and the splash must be finishing.
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(splash.get().isFinishing());
        main.restart().resume();
        splash.pause().stop().destroy();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(main.get().isFinishing());
    }

    static void setUser(Object... keyValues) {
        for (int i = 0; i < keyValues.length; i += 2) {
            // Arguments come as name and value pairs; a name must be a String and a value a
            // Number, or the cast throws.
            serverUser().addProperty((String) keyValues[i], (Number) keyValues[i + 1]);
        }
        // The UserCache copy is what the screens read, so it is refreshed after each change.
        UserCache.getInstance().saveUser(serverUser().toString());
    }

    static MeFragment showMe(MainActivity main) {
        // Going to tab 0 first makes the move to tab 3 a real change, so the Me tab refreshes from
        // the cache.
        main.getTabLayout().setCurrentTab(0);
        idle();
        main.getTabLayout().setCurrentTab(3);
        idle();
        return (MeFragment) main.fragments.get(3);
    }

    /** C complete, P pending, M missed for each of the five days. */
    static String strip(MeFragment me) {
        StringBuilder s = new StringBuilder();
        for (MeSignInfo d : new MeSignInfo[]{me.mMeSignInfo1, me.mMeSignInfo2, me.mMeSignInfo3, me.mMeSignInfo4, me.mMeSignInfo5}) {
            // A day must show exactly one of the three marks; none or several give "?".
            String day = (d.completeIcon.isShown() ? "C" : "") + (d.uncompleteText.isShown() ? "P" : "") + (d.uncompleteIcon.isShown() ? "M" : "");
            s.append(day.length() == 1 ? day : "?");
        }
        return s.toString();
    }

    static List<String> cards(ScratchFragment f) {
        List<String> texts = new ArrayList<>();
        // Reads the hint text of each card view currently laid out in the list, in child order.
        for (int i = 0; i < f.rvScratch.getChildCount(); i++) {
            texts.add(text(f.rvScratch.getChildAt(i).findViewById(R.id.stv_hint)));
        }
        return texts;
    }

    static String text(TextView v) {
        return v.getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        // Runs pending work so the toast has been posted, then resets ShadowToast so a later call
        // cannot return the same toast.
        idle();
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    static String nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    static <T extends Dialog> T shown(Class<T> c) {
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Keeps the last dialog of the class in shown order that is still showing; null if
            // none is.
            if (c.isInstance(d) && d.isShowing()) found = c.cast(d);
        }
        return found;
    }

    static View find(View v, String text) {
        // Depth-first search returning the first TextView whose text equals the given string, or
        // null.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void touch(View v, int action, float x, float y) {
        // Builds an event at the given point with down time, event time and meta state all 0, and
        // dispatches it as a real touch.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }
}
