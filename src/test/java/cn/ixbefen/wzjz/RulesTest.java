/*
 * Robolectric tests of the app's helper rules. They cover the reflection accessor chosen by Java
 * version, request signing, JSON parsing and response callbacks, the stats query and its
 * scrambling, CommonUtils, foreground tracking, download speed, the handler registry and the
 * routing of permission results. Most tests call one helper directly. Several tests set the
 * helpers' public static state, such as PermissionUtils.callbacks, pendingResults and the handler
 * map, to reach each case.
 */
package cn.ixbefen.wzjz;

import static cn.ixbefen.wzjz.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.ads.ForegroundState;
import app.common.AppContext;
import app.common.GsonUtils;
import app.common.ParamSigner;
import app.common.PermissionUtils;
import app.common.ResponseCallback;
import app.download.HandlerRegistry;
import app.download.SpeedTracker;
import app.reflect.Accessor;
import app.reflect.ModernAccessor;
import app.stats.StatsReporter;
import app.stats.util.CommonUtils;
import cn.ixbefen.wzjz.bean.ShopBean;
import cn.ixbefen.wzjz.bean.UserBean;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class RulesTest {

    /**
     * Records whichever callback ResponseCallback delivers, so a test can tell whether a response
     * became a user or an error.
     */
    static class Got extends ResponseCallback<UserBean> {
        UserBean user;
        Exception error;

        @Override
        public void onError(Exception e) {
            error = e;
        }

        @Override
        public void onSuccess(UserBean response) {
            user = response;
        }
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes, two digits per byte, used to build expected
     * signatures and tokens.
     */
    static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void accessorPicksLegacyBelowJava9AndModernAboveAndOpensPrivateMembers() throws Exception {
        Field f = app.ads.AdManager.class.getDeclaredField("instance");
        // A private static field starts closed; canAccess takes null because the field is static.
        assertFalse(f.canAccess(null));
        assertTrue(Accessor.getInstance() instanceof ModernAccessor); // the tests run on Java 17+
        Accessor.getInstance().makeAccessible(f);
        assertTrue(f.canAccess(null));

        // a fresh load of Accessor on a platform that says "1.8"
        String version = System.getProperty("java.specification.version");
        // Resolves two directories up from app/reflect/Accessor.class, the root of the class tree,
        // so that a loader with no parent loads a fresh copy of Accessor.
        URL root = new URL(Accessor.class.getResource("Accessor.class"), "../../");
        // Set before the fresh class initialises so its version check sees 1.8; the finally block
        // restores the real value for later tests.
        System.setProperty("java.specification.version", "1.8");
        try (URLClassLoader loader = new URLClassLoader(new URL[]{root}, null)) {
            Class<?> c = Class.forName("app.reflect.Accessor", true, loader);
            Object legacy = c.getMethod("getInstance").invoke(null);
            assertEquals("app.reflect.LegacyAccessor", legacy.getClass().getName());
            Field g = app.ads.AdManager.class.getDeclaredField("instance");
            // The legacy accessor must also open a field of the AdManager loaded the normal way.
            c.getMethod("makeAccessible", AccessibleObject.class).invoke(legacy, g);
            assertTrue(g.canAccess(null));
        } finally {
            System.setProperty("java.specification.version", version);
        }
    }

    @Test
    public void signIsMd5OfSortedPairsPlusKeyWhateverThePutOrder() throws Exception {
        // The expected order a, Bb, c_d shows that the key comparator ignores case and
        // underscores: a_b equals AB, and a sorts before B.
        String expected = md5("a=1&Bb=2&c_d=3&key=YOUR_SIGN_KEY");
        assertEquals(expected, new ParamSigner().put("c_d", "3").put("Bb", "2").put("a", "1").getSign());
        assertEquals(expected, new ParamSigner().put("a", "1").put("c_d", "3").put("Bb", "2").getSign());
        ParamSigner.KeyComparator keys = new ParamSigner().new KeyComparator();
        assertEquals(0, keys.compare("a_b", "AB"));
        assertTrue(keys.compare("a", "B") < 0);
    }

    @Test
    public void badJsonGivesNullOrEmptyAndReachesOnError() {
        // Malformed JSON gives null rather than throwing, and an object where a list is expected
        // gives an empty list.
        assertNull(GsonUtils.fromJson("{\"amount\" 1}", UserBean.class));
        assertTrue(GsonUtils.fromJsonList("{\"id\":1}", new TypeToken<List<ShopBean>>() {
        }).isEmpty());

        Got got = new Got();
        // A body that is not JSON reaches onError and leaves user null.
        got.onResponse("bad sign", 0);
        assertNull(got.user);
        assertNotNull(got.error);

        try {
            // A raw ResponseCallback has no type argument for the constructor to read, so the
            // constructor throws at creation.
            new ResponseCallback() {
                public void onError(Exception e) {}
                public void onSuccess(Object response) {}
            };
            fail();
        } catch (RuntimeException e) {
            assertEquals("Missing type parameter.", e.getMessage());
        }
    }

    @Test
    public void statsQueryCarriesTokenAndIsScrambled() throws Exception {
        Map<String, String> q = new HashMap<>();
        // Each pair is split at its first '=' into a name and a value.
        for (String pair : StatsReporter.buildQuery("startup").split("&")) {
            q.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        assertEquals("xzid92515", q.get("app"));
        assertEquals("startup", q.get("type"));
        // The token is the MD5 of seven fields joined in this order, followed by the salt.
        assertEquals(md5(q.get("app") + q.get("alias") + q.get("version") + q.get("from") + q.get("sn")
                + q.get("time") + q.get("rnd") + "TOKEN_SALT"), q.get("token"));

        // Base64 "Yz9hZA==", reversed "==AZh9zY": = kept, Z->a, 9->A, z->0, others +1
        assertEquals("%3D%3DBaiA0Z", StatsReporter.scramble("c?ad"));
    }

    @Test
    public void commonUtilsEmptinessReverseAndMd5() {
        // The string "null" counts as empty, as do empty collections, maps and arrays.
        assertTrue(CommonUtils.isEmpty("null"));
        assertTrue(CommonUtils.isEmpty(new ArrayList<String>()));
        assertTrue(CommonUtils.isEmpty(Collections.emptyMap()));
        assertTrue(CommonUtils.isEmpty(new int[0]));
        assertFalse(CommonUtils.isEmpty(Collections.singletonList("x")));
        assertFalse(CommonUtils.isEmpty("x"));
        assertEquals("dcba", CommonUtils.reverse("abcd"));
        // CommonUtils.md5 returns lower-case hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CommonUtils.md5("abc"));
    }

    @Test
    public void lastStoppedActivityLeavesForegroundAndAppNameIsTheLabel() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // AppContext counts started activities. One still started keeps isForeground true, and
        // stopping the last one makes it false.
        assertEquals(2, AppContext.getStartedCount());
        first.pause().stop();
        assertEquals(1, AppContext.getStartedCount());
        assertTrue(ForegroundState.isForeground);
        second.pause().stop();
        assertEquals(0, AppContext.getStartedCount());
        assertFalse(ForegroundState.isForeground);
        assertEquals("幸运刮刮乐", AppContext.getAppName());
    }

    @Test
    public void speedTrackerMeasuresFromStartAndPerInterval() {
        SpeedTracker t = new SpeedTracker();
        t.computeSpeed(5000); // not started
        assertEquals(0, t.speed);
        t.markStart(1000);
        idleFor(500);
        // Speed is in whole bytes per millisecond: (6000 - 1000) / 500 = 10.
        t.computeSpeed(6000);
        assertEquals(10, t.speed); // 5000 bytes in 500 ms

        t.updateSpeed(6000); // first update only records the point
        idleFor(400);
        t.updateSpeed(9000); // interval not over, speed not 0: kept
        assertEquals(10, t.speed);
        idleFor(600);
        // The update kept at 400 ms did not move the recorded point, so the difference is measured
        // from the 6000 point.
        t.updateSpeed(9000);
        assertEquals(3, t.speed); // 3000 bytes in 1000 ms

        // reset sets the speed to 0, so the next pair of updates applies at once: 500 bytes in 100
        // ms gives 5.
        t.reset();
        assertEquals(0, t.speed);
        t.updateSpeed(9000);
        idleFor(100);
        t.updateSpeed(9500); // speed 0: updated before the interval
        assertEquals(5, t.speed);
    }

    @Test
    public void handlerRegistryStartsAllAndStopsTheGivenKeys() {
        HandlerRegistry registry = new HandlerRegistry();
        List<String> got = new ArrayList<>();
        for (int key : new int[]{1, 7}) {
            // Handlers are put straight into the public map, and each one logs "key:what" when it
            // handles a message.
            registry.handlers.put(key, new Handler(Looper.getMainLooper(), m -> got.add(key + ":" + m.what)));
        }
        assertEquals(2, registry.getHandlerCount());
        assertTrue(registry.hasHandler(7));
        assertFalse(registry.hasHandler(2));
        // startAll posts message 2 to every handler, here to 1 and then 7; stopKeys later posts 3
        // only to the listed keys.
        registry.startAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("1:2", "7:2"), got);
        got.clear();
        registry.stopKeys(Collections.singletonList(7));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("7:3"), got);
    }

    @Test
    public void permissionResultsGoToCallbackOrFillPendingAndWakeTheWaiter() throws Exception {
        List<String> got = new ArrayList<>();
        // callbacks is static, so it is cleared to keep callbacks left by other tests from
        // receiving these results.
        PermissionUtils.callbacks.clear();
        PermissionUtils.callbacks.add(new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted(String permission) {
                got.add("+" + permission);
            }

            @Override
            public void onDenied(String permission) {
                got.add("-" + permission);
            }
        });
        // Request code 0 reaches the registered callback, one call per permission in order: A
        // granted, B denied.
        PermissionUtils.onRequestPermissionsResult(0, new String[]{"A", "B"},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList("+A", "-B"), got);

        // The -2 slots are still open. With no callback for the code, the results fill them in
        // order: C denied gives -1 in slot 1 and D granted gives 0 in slot 3, for {0, -1, -1, 0}.
        PermissionUtils.pendingResults = new int[]{0, -2, -1, -2};
        Object waiting = new Object();
        // The waiter holds lock, signals that it has it, then waits on lock for the result call to
        // notify it.
        Thread waiter = new Thread(() -> {
            synchronized (PermissionUtils.lock) {
                synchronized (waiting) {
                    waiting.notifyAll();
                }
                try {
                    PermissionUtils.lock.wait();
                } catch (InterruptedException ignored) {
                }
            }
        });
        waiter.setDaemon(true);
        // The thread starts while this thread holds waiting, so its notifyAll cannot fire before
        // this thread is waiting.
        synchronized (waiting) {
            waiter.start();
            waiting.wait(5000);
        }
        synchronized (PermissionUtils.lock) { // taken once the waiter is in wait()
        }
        PermissionUtils.onRequestPermissionsResult(1, new String[]{"C", "D"}, // no callback under code 1
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        // The result call must wake the waiter; the timeouts keep a missed wake-up from hanging
        // the test.
        waiter.join(5000);
        assertFalse(waiter.isAlive());
        assertArrayEquals(new int[]{0, -1, -1, 0}, PermissionUtils.pendingResults);
        // Code 1 added nothing to the callback's log, which still holds only the two entries from
        // code 0.
        assertEquals(2, got.size());
    }
}
