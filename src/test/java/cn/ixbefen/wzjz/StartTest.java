/*
 * Robolectric tests for the path from app launch to the main screen. They cover the splash ad and
 * its skip, the stats requests sent at startup, the privacy notes gate and its read-only mode,
 * user registration and loading, and the newcomer reward. The reward is paid outright on a first
 * claim, stays unclaimed when the server update fails, and comes through a reward video once
 * already taken. unscramble turns a recorded stats request back into its query parameters, and
 * findText searches a view tree for a text so that buttons with no known id can be tapped.
 */
package cn.ixbefen.wzjz;

import static cn.ixbefen.wzjz.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads.ForegroundState;
import app.common.SpUtils;
import app.ui.dialog.NewcomerDialog;
import app.ui.dialog.RewardResultDialog;
import cn.ixbefen.wzjz.ui.activitys.MainActivity;
import cn.ixbefen.wzjz.ui.activitys.PrivacyNotesActivity;
import cn.ixbefen.wzjz.ui.activitys.SplashActivity;
import com.yxxinglin.xzid92515.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class StartTest {

    /**
     * The launcher intent of the package must point to the splash activity; the main screen opens
     * only after the ad has run its time.
     */
    @Test
    public void launcherSplashShowsAdThenOpensMain() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        idleFor(2000); // the first start asks for the splash ad after 2 s
        ViewGroup container = splash.findViewById(R.id.splash_container);
        // A single child in the container is the ad view that was added after the delay.
        assertEquals(1, container.getChildCount());
        assertNull(shadowOf(app).getNextStartedActivity());
        idleFor(4000); // the ad's time is over
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashSkipOpensMain() {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(2000);
        // The skip text is found by its content inside the ad view, then tapped.
        findText(splash.findViewById(R.id.splash_container), "跳过").performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startReportsStatsAndTheAppNameOnce() throws Exception {
        // In the background a start reports only the one-time app name.
        ForegroundState.isForeground = false;
        // Started in the background, this splash sends a single request, the one that carries the
        // app name.
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> server.statsRequests.size() >= 1);
        ForegroundState.isForeground = true;
        Robolectric.buildActivity(SplashActivity.class).setup();
        // In the foreground the second start adds two more requests, startup and active, for three
        // in all.
        waitFor(() -> server.statsRequests.size() >= 3);
        Thread.sleep(300); // room for a wrong extra request to arrive
        List<String> types = new ArrayList<>();
        for (String sc : server.statsRequests) {
            Map<String, String> q = unscramble(sc);
            types.add(q.get("type"));
            assertEquals("xzid92515", q.get("app"));
            assertEquals("wzjz", q.get("alias"));
            assertEquals("official", q.get("from"));
            if (q.get("type").equals("collect")) {
                assertEquals("app名称", q.get("collect_type"));
                assertEquals("幸运刮刮乐", q.get("collect_content"));
            }
        }
        assertEquals("collect", types.get(0));
        // Exactly three requests after the wait: the app name is reported once, not again on the
        // second start.
        assertEquals(3, types.size());
        assertTrue(types.contains("startup") && types.contains("active"));
    }

    @Test
    public void privacyGateThenAgreeOpensMain() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no stored privacy consent, the main screen finishes at once and opens the privacy
        // notes.
        assertTrue(main.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivacyNotesActivity.class.getName(), next.getComponent().getClassName());
        PrivacyNotesActivity notes = Robolectric.buildActivity(PrivacyNotesActivity.class, next).setup().get();
        notes.findViewById(R.id.tv_agree).performClick();
        // Agreeing stores the consent flag before the main screen is opened.
        assertTrue(SpUtils.getDefault().getBoolean("spf_privacy", false));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(notes.isFinishing());
    }

    @Test
    public void privacyReadOnlyHasBackInsteadOfAgree() {
        // Extra arg_type 1 opens the notes for reading only: the agree button is gone and the
        // toolbar has a back arrow.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyNotesActivity.class).putExtra("arg_type", 1);
        PrivacyNotesActivity notes = Robolectric.buildActivity(PrivacyNotesActivity.class, intent).setup().get();
        assertEquals(View.GONE, notes.findViewById(R.id.tv_agree).getVisibility());
        Toolbar toolbar = notes.findViewById(R.id.id_toolbar);
        assertNotNull(toolbar.getNavigationIcon());
        // The navigation button has no id, so it is found as the ImageButton child of the toolbar.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(notes.isFinishing());
        // Going back only finishes the notes; no other activity is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void mainRegistersUserShowsBalanceAndSwitchesTabs() {
        MainActivity main = startMain();
        assertNotNull(serverUser());
        assertEquals("0.00", ((TextView) main.findViewById(R.id.tv_main_money)).getText().toString());
        // For each tab from 3 down to 0, only that tab's fragment is visible and the other three
        // are hidden.
        for (int tab = 3; tab >= 0; tab--) {
            main.getTabLayout().setCurrentTab(tab);
            idleFor(100);
            for (int i = 0; i < 4; i++) {
                assertEquals(i != tab, main.fragments.get(i).isHidden());
            }
        }
        // A known user is loaded, not registered again.
        serverUser().addProperty("amount", 12.5f);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second main screen loads the stored user, and its fragments list being non-empty
        // marks the start as done.
        waitFor(() -> !again.fragments.isEmpty());
        assertEquals("12.50", ((TextView) again.findViewById(R.id.tv_main_money)).getText().toString());
    }

    @Test
    public void newUserClaimsNewcomerReward() {
        startMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NewcomerDialog);
        assertNotNull(findText(dialog.getWindow().getDecorView(), "立即领取"));
        dialog.findViewById(R.id.id_newcommer_get).performClick();
        // The flag is written only after the server has taken the payment.
        waitFor(() -> SpUtils.getDefault().getBoolean("spf_get_newcommer_reward", false)); // once paid
        // The new user starts at 0, so 1.88 is exactly the newcomer reward.
        assertEquals(1.88f, serverUser().get("amount").getAsFloat(), 0.001f);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward instanceof RewardResultDialog && reward.isShowing());
        assertEquals("+1.88元", ((TextView) reward.findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void newcomerRewardNotPaidStaysUnclaimed() {
        startMain();
        // With the user list emptied, the update request for the claim fails.
        server.users.clear(); // the update fails
        ShadowDialog.getLatestDialog().findViewById(R.id.id_newcommer_get).performClick();
        waitFor(() -> "服务器异常！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SpUtils.getDefault().getBoolean("spf_get_newcommer_reward", false));
        assertFalse(ShadowDialog.getLatestDialog() instanceof RewardResultDialog);
    }

    @Test
    public void returningUserWatchesVideoForNewcomerReward() {
        // With the flag already set, the claim button plays a reward video instead of paying the
        // fixed amount.
        SpUtils.getDefault().putBoolean("spf_get_newcommer_reward", true);
        startMain();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_newcommer_get).performClick();
        idleFor(1000); // the reward video plays
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RewardResultDialog);
        assertTrue(serverUser().get("amount").getAsFloat() > 0);
        // One watched video is counted on the server.
        assertEquals(1, serverUser().get("videocou").getAsInt());
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("完成视频广告奖励任务", ((TextView) reward.findViewById(R.id.tv_hint)).getText().toString());
    }

    /** Inverts StatsReporter.scramble: char map back, reverse, Base64-decode; then splits the query. */
    static Map<String, String> unscramble(String sc) throws Exception {
        // Each character is mapped back: 'a' to 'Z', '0' to 'z', 'A' to '9', '=' stays, and any
        // other character drops by one, so 'b' becomes 'a'.
        char[] chars = sc.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            chars[i] = c == 'a' ? 'Z' : c == '0' ? 'z' : c == 'A' ? '9' : c == '=' ? '=' : (char) (c - 1);
        }
        // The mapped text is reversed, then Base64-decoded with NO_WRAP, which gives a query
        // string such as type=startup&app=....
        String query = new String(Base64.decode(new StringBuilder(new String(chars)).reverse().toString(), Base64.NO_WRAP));
        Map<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            // A limit of 2 splits on the first '=' only, so any '=' inside a value stays in it;
            // each value is then URL-decoded as UTF-8.
            String[] kv = pair.split("=", 2);
            params.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        return params;
    }

    /**
     * Depth-first search that checks the view before its children and returns the first TextView
     * whose text matches exactly, or null if none does.
     */
    static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
