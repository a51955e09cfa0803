package cn.ixbefen.wzjz;

import android.os.Looper;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;

import cn.ixbefen.wzjz.ui.activitys.MainActivity;

import cn.ixbefen.wzjz.application.VoApplication;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own VoApplication, started as a fresh process for each test (Robolectric keeps static
 * fields between tests) with the stand-in server running and the app pointed at it.
 */
public class TestApp extends VoApplication {
    public static StubServer server;

    @Override
    public void onCreate() {
        try {
            setStatic(app.ads.AdManager.class, "instance", null);
            setStatic(ad.video.manager.AdManager.class, "instance", null);
            ad.video.manager.AdManager.currentIndex = -1;
            ad.video.manager.AdListenerRegistry.instance = null;
            ad.video.manager.AdBootstrap.isInitialized = false;
            app.common.SpUtils.cache.clear();
            app.common.AppContext.startedCount = 0;
            app.common.AppContext.activities.clear();
            app.common.AdSdkHelper.sInitOk = false;
            app.stats.StatsReporter.appContext = null;
            app.stats.util.PrefsHelper.prefs = null;
            app.ads.ForegroundState.isForeground = true;
            com.umeng.analytics.MobclickAgent.events.clear();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (StubServer.instance != null) {
            StubServer.instance.server.stop(0);
            StubServer.instance = null;
        }
        server = StubServer.start();
        server.installInto(this);
        super.onCreate();
    }

    static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Opens MainActivity with the privacy notes agreed and waits for the tabs, built once the server answers the user. */
    public static MainActivity startMain() {
        app.common.SpUtils.getDefault().putBoolean("spf_privacy", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !main.fragments.isEmpty());
        return main;
    }

    /** The user as the stand-in server keeps it. */
    public static JsonObject serverUser() {
        return server.user(app.ads.UserApi.getInstance().getDeviceSerial());
    }

    /** Lets the main looper's clock run on (the stand-in ads play for a second). */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
