/*
 * Robolectric tests for the app's ad flows: the reward, banner and interaction ads of
 * app.ads.AdManager, the DSP video that pays out, and the ad.video package's pending-ad fetch,
 * download and playback. Static helpers from TestApp advance the main looper (idleFor), poll a
 * condition (waitFor), reach the test server's user record (server, serverUser) and start
 * MainActivity. The downloads and player listeners append lines to the shared calls list, which
 * tests poll to learn when a callback arrived. Several tests depend on the three pending ads
 * fetched at app start and on static maps of ad.video.manager.AdManager that persist between
 * steps.
 */
package cn.ixbefen.wzjz;

import static cn.ixbefen.wzjz.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.cocos2dx.javascript.diysdk.videoad.services.DownloadService;
import org.cocos2dx.javascript.diysdk.view.activity.PlayerActivity;

import ad.video.bean.VideoAdBean;
import ad.video.listener.VideoDownloadListener;
import ad.video.listener.VideoPlayListener;
import ad.video.manager.AdBootstrap;
import ad.video.manager.AdListenerRegistry;
import app.ads.AdManager;
import app.ads.UserApi;
import app.ads.UserCache;
import stubserver.StubServer;
import cn.ixbefen.wzjz.ui.activitys.MainActivity;
import com.umeng.analytics.MobclickAgent;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AdVideoTest {

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the listeners from downloads() and player(), for example "ok " plus a video id,
     * and polled by tests waiting for a callback.
     */
    final List<String> calls = new ArrayList<>();

    @Test
    public void rewardVideoWithoutAdToastsOrRetriesAfterError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager ads = AdManager.getInstance(activity);
        // No ad has loaded yet, so the call is expected to end in a toast and open no dialog.
        ads.showRewardVideo();
        idleFor(10);
        assertEquals("广告加载中，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // lastError is private, so reflection is used to put the manager into its after-error
        // state before the second show.
        Field lastError = AdManager.class.getDeclaredField("lastError");
        lastError.setAccessible(true);
        // the ad loaded after the error plays at once, with the listener bound before; the reward is cached
        server.users.put(UserApi.getInstance().getDeviceSerial(), StubServer.newUser());
        UserCache.getInstance().saveUser(serverUser().toString());
        // Array cell so the callback can write it; -1 means onRewardEarned has not run yet.
        float[] cached = {-1};
        ads.bindRewardVideoCoinListener(new AdManager.RewardAdListener() {
            public void onRewardEarned(float money) {
                // The cache is read inside the callback, so the check proves the cache was already
                // updated when onRewardEarned ran.
                cached[0] = UserCache.getInstance().getUser().getAmount();
            }

            public void onAdVideoBarClick() {}
        });
        lastError.set(ads, "code:1message:no ad");
        ads.showRewardVideo();
        idleFor(10);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Gives the ad's playback timers a second of looper time to reach the end and pay the
        // reward.
        idleFor(1000);
        waitFor(() -> cached[0] >= 0);
        assertTrue(cached[0] > 0);
        // The cached amount must equal the server's amount to within 0.001.
        assertEquals(serverUser().get("amount").getAsFloat(), cached[0], 0.001f);
    }

    @Test
    public void bannerAndInteractionAdsShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // The banner must become the container's only child without opening any dialog; the
        // interaction ad that follows must show as a dialog.
        AdManager.getInstance(activity).loadBannerAd(container, "YOUR_BANNER_CODE_ID");
        idleFor(10);
        assertEquals(1, container.getChildCount());
        assertNull(ShadowDialog.getLatestDialog());
        AdManager.getInstance(activity).loadInteractionAd();
        idleFor(10);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void dspVideoRaisesAmountAndRecordsEvents() {
        MainActivity main = startMain();
        float[] earned = {-1};
        // No prior load is needed here. The money passed to the listener must equal the fresh
        // user's new server amount, and videocou must become 1.
        AdManager.getInstance(main).playDspVideo(new AdManager.RewardAdListener() {
            @Override
            public void onRewardEarned(float money) {
                earned[0] = money;
            }

            @Override
            public void onAdVideoBarClick() {
            }
        });
        waitFor(() -> earned[0] >= 0);
        assertTrue(earned[0] > 0);
        assertEquals(earned[0], serverUser().get("amount").getAsFloat(), 0.001f);
        assertEquals(1, serverUser().get("videocou").getAsInt());
        List<String> dsp = new ArrayList<>();
        // MobclickAgent.events holds the recorded events as arrays whose first entry is the event
        // name; only the dsp_ names are kept, in recorded order.
        for (String[] event : MobclickAgent.events) {
            if (event[0].startsWith("dsp_")) dsp.add(event[0]);
        }
        assertEquals(Arrays.asList("dsp_video_show", "dsp_video_close"), dsp);
    }

    @Test
    public void bootstrapKeepsOnlyAdsOfAppsNotInstalled() throws Exception {
        waitFor(() -> ad.video.manager.AdManager.pendingVideoAds.size() == 3); // the fetch at app start
        // Registers one of the ads' target packages as installed in the shadow package manager.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.demo2";
        shadowOf(app.getPackageManager()).installPackage(installed);
        // Clearing the init flag and the singleton makes init run again as on a fresh start, this
        // time seeing the installed package, so one of the three ads is dropped.
        AdBootstrap.isInitialized = false;
        ad.video.manager.AdManager.instance = null;
        AdBootstrap.init(app);
        waitFor(() -> ad.video.manager.AdManager.pendingVideoAds.size() == 2);
        assertEquals(new HashSet<>(Arrays.asList(101, 103)), ad.video.manager.AdManager.pendingVideoAds.keySet());
    }

    @Test
    public void pendingVideoDownloadsOnceIntoCache() {
        waitFor(() -> ad.video.manager.AdManager.pendingVideoAds.size() == 3);
        ad.video.manager.AdManager videos = ad.video.manager.AdManager.getInstance();
        // One call starts exactly one download service, and it marks the chosen video as loading
        // in downloadStatusMap before the service runs.
        videos.downloadPendingVideo(app, downloads());
        Intent first = shadowOf(app).getNextStartedService();
        assertNull(shadowOf(app).getNextStartedService());
        int id = first.getIntExtra("video_id", 0);
        assertEquals("loading", ad.video.manager.AdManager.downloadStatusMap.get(id));
        // A second call made while the first video is still loading picks a different pending
        // video.
        videos.downloadPendingVideo(app, downloads());
        assertNotEquals(id, shadowOf(app).getNextStartedService().getIntExtra("video_id", 0));

        // Runs the download service on the first intent. Success must add "ok id" to calls, set
        // the status to finish and put the video at the head of videoAdList.
        Robolectric.buildService(DownloadService.class, first).create().startCommand(0, 1);
        waitFor(() -> calls.contains("ok " + id));
        assertEquals("finish", ad.video.manager.AdManager.downloadStatusMap.get(id));
        assertEquals(id, ad.video.manager.AdManager.videoAdList.get(0).getVideoId());
    }

    @Test
    public void playVideoCyclesAndRegistersListener() {
        waitFor(() -> ad.video.manager.AdManager.pendingVideoAds.size() == 3);
        ad.video.manager.AdManager videos = ad.video.manager.AdManager.getInstance();
        // Two videos are downloaded one at a time, waiting for each to join videoAdList, so the
        // list order is fixed.
        for (int i = 0; i < 2; i++) {
            videos.downloadPendingVideo(app, downloads());
            Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            int n = i + 1;
            waitFor(() -> ad.video.manager.AdManager.videoAdList.size() == n);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<VideoPlayListener> listeners = new ArrayList<>();
        List<Intent> started = new ArrayList<>();
        // Three plays cycle through the two ready videos; playid is the index into videoAdList,
        // giving 0, 1, 0.
        for (int i = 0; i < 3; i++) {
            listeners.add(player());
            videos.playVideo(activity, listeners.get(i));
            started.add(shadowOf(activity).getNextStartedActivity());
            assertEquals(PlayerActivity.class.getName(), started.get(i).getComponent().getClassName());
            assertEquals(i % 2, started.get(i).getIntExtra("playid", -1));
        }
        VideoAdBean second = ad.video.manager.AdManager.videoAdList.get(1);
        // Each play registers its listener under the video id and binds the video's APK package to
        // that id.
        assertSame(listeners.get(1), AdListenerRegistry.getInstance().getListener(second.getVideoId()));
        assertEquals(second.getVideoId(), AdListenerRegistry.getInstance().getVideoIdForPackage(second.getApkPkgName()));
        // every app installed: nothing left to play
        for (VideoAdBean v : ad.video.manager.AdManager.videoAdList) v.setInstalled(true);
        videos.playVideo(activity, player());
        // No activity starts when the app of every listed video is installed.
        assertNull(shadowOf(activity).getNextStartedActivity());

    }

    @Test
    public void registryDefaults() {
        AdListenerRegistry registry = AdListenerRegistry.getInstance();
        // An unknown id still returns a non-null listener whose callbacks can be called without
        // throwing.
        VideoPlayListener none = registry.getListener(999);
        assertNotNull(none);
        none.onVideoStart(999);
        none.onAdClose();
        registry.bindPackageToVideo("com.example.demo1", 101);
        assertEquals(101, registry.getVideoIdForPackage("com.example.demo1"));
        // An unbound package name and a null name both map to -1.
        assertEquals(-1, registry.getVideoIdForPackage("com.example.other"));
        assertEquals(-1, registry.getVideoIdForPackage(null));
    }

    /**
     * Download listener that records each result in calls as "ok id" or "failed id".
     */
    VideoDownloadListener downloads() {
        return new VideoDownloadListener() {
            @Override
            public void onSuccess(int videoId) {
                calls.add("ok " + videoId);
            }

            @Override
            public void onFailed(int videoId) {
                calls.add("failed " + videoId);
            }
        };
    }

    /**
     * Play listener that logs every playback and APK event in calls.
     */
    VideoPlayListener player() {
        return new VideoPlayListener() {
            public void onVideoStart(int id) { calls.add("start " + id); }
            public void onVideoComplete(int id) { calls.add("complete " + id); }
            public void onAdShow() { calls.add("show"); }
            public void onAdClick() { calls.add("click"); }
            public void onAdClose() { calls.add("close"); }
            public void onApkDownloadStart(String name) { calls.add("download " + name); }
            public void onApkDownloadComplete(String name) { calls.add("downloaded " + name); }
            public void onApkInstalled(String name) { calls.add("installed " + name); }
        };
    }
}
