/*
 * Loads, caches and shows SDK ads (rewarded video, banner, interaction express and full-screen
 * video) and turns a finished video into a server-side balance update. One shared instance holds
 * the SDK loader, the current Context and the latest loaded ad of each kind. Load methods fill
 * those fields from async callbacks, and show or bind methods read them later, so a load must
 * succeed before its ad can be shown. When a view counts, the cached user's balance is raised by
 * calculateReward and sent through UserApi. The returned user is written back to UserCache, and
 * only then is the caller's listener told the amount.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import app.common.AdSdkHelper;
import app.common.GsonUtils;
import app.common.LogUtils;
import app.common.RandomUtil;
import app.common.ResponseCallback;
import app.common.ToastUtil;

import cn.ixbefen.wzjz.application.VoApplication;
import cn.ixbefen.wzjz.bean.UserBean;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.umeng.analytics.MobclickAgent;

import dsp.video.api.listener.VideoPlayListener;
import dsp.video.core.VideoAdManager;

import java.util.List;

/**
 * Process-wide singleton. Every field is shared by all screens that call getInstance, so one
 * screen's load or bind overwrites another's.
 */
public class AdManager {
    private static AdManager instance;
    /**
     * SDK loader bound to the current context; getInstance rebuilds it whenever a different
     * context is passed in.
     */
    private TTAdNative adNative;
    /**
     * Most recently loaded rewarded video, or null while none is ready; cleared before each load
     * and after each completed view.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Set by whichever bind method ran last and attached to the ad only inside showRewardVideo, so
     * binding must happen before showing.
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardListener;
    /**
     * Holds the latest banner or interaction ad; both loaders write it, so the newer load replaces
     * the older reference.
     */
    private TTNativeExpressAd interactionAd;
    /**
     * Filled asynchronously by loadFullScreenVideoAd and stays null until that load succeeds.
     */
    public TTFullScreenVideoAd fullScreenAd;
    /**
     * Last rewarded-video load failure; showRewardVideo uses a non-empty value as the signal to
     * retry the load.
     */
    private String lastError;
    private boolean adClicked;
    private boolean downloadStarted = false;
    /**
     * Must be an Activity whenever showRewardVideo or an interaction ad renders, since both cast
     * it.
     */
    private Context context;

    /**
     * Asks the SDK for any runtime permissions it needs, then creates the loader for this context.
     */
    private AdManager(Context context) {
        TTAdManager ttAdManager = AdSdkHelper.getAdManager();
        AdSdkHelper.getAdManager().requestPermissionIfNecessary(context);
        adNative = ttAdManager.createAdNative(context);
        this.context = context;
    }

    /**
     * Synchronized so concurrent first calls create only one instance. A later call with a
     * different context object (compared by reference) swaps the stored context and builds a new
     * loader for it, so the ad is shown on the caller's current Activity.
     */
    public synchronized static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        } else if (instance.context != context) {
            instance.context = context;
            instance.adNative = AdSdkHelper.getAdManager().createAdNative(context);
        }
        return instance;
    }

    //激励广告
    public void loadRewardVideoAd(boolean isFirst) {
        // Builds the request: vertical orientation, a 1080x1920 image size, and a reward named in
        // the slot with amount 3. isFirst decides whether the ad plays as soon as it loads.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_VIDEO_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向
                .build();
        // Cleared first so showRewardVideo cannot replay a previous ad while this load is still
        // pending.
        rewardVideoAd = null;
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.showLongToast(message);
                // Recorded so that a later showRewardVideo call retries the load instead of only
                // showing the waiting toast.
                lastError = "code:" + code + "message:" + message;
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                rewardVideoAd = ad;
                // On the first load the ad is shown at once, then preloadRewardVideo starts
                // another load. That load clears the field again, so the next show uses a fresh
                // ad.
                if (isFirst) {
                    showRewardVideo();
                    preloadRewardVideo();
                }
                MobclickAgent.onEvent(VoApplication.instance, "video_load", "视频广告加载");
            }

            @Override
            public void onRewardVideoCached() {

            }

        });
    }

    /**
     * Loads without auto-playing; the interaction listeners call this after an error or close so
     * an ad is ready for the next show.
     */
    public void preloadRewardVideo() {
        loadRewardVideoAd(false);
    }

    /**
     * Plays the cached ad with the listener from the last bind call. With no ad cached, a previous
     * load error triggers a reload that plays on arrival, and lastError is reset. Otherwise,
     * including before any load has failed (TextUtils.isEmpty treats null as empty), the user is
     * only told to wait.
     */
    public void showRewardVideo() {
        if (rewardVideoAd != null) {
            rewardVideoAd.setRewardAdInteractionListener(rewardListener);
            rewardVideoAd.showRewardVideoAd((Activity) context, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
        } else {
            //加载一次并播放
            if (!TextUtils.isEmpty(lastError)) {
                //之前加载有错误，再重新试试
                loadRewardVideoAd(true);
                lastError = "";
            } else {
                ToastUtil.showShortToast("广告加载中，请稍后再试");
            }

        }
    }

    /**
     * Rewards a finished video with money and counts it as a watched video. A null listener leaves
     * the current rewardListener unchanged.
     */
    public void bindRewardVideoListener(final RewardAdListener listener) {
        if (null == listener) return;
        rewardListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                MobclickAgent.onEvent(VoApplication.instance, "video_show", "视频广告展示次数");
            }

            @Override
            public void onAdVideoBarClick() {
                // Remembered so later code can tell that the user tapped the ad bar; the caller is
                // told immediately.
                adClicked = true;
                listener.onAdVideoBarClick();
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onVideoComplete() {
                MobclickAgent.onEvent(VoApplication.instance, "video_complete", "视频广告完成");
                // Dropped so this completed ad is never shown twice; onAdClose then preloads the
                // next one.
                rewardVideoAd = null;
                UserBean user = UserCache.getInstance().getUser();
                if (null != user) {
                    // The reward is worked out locally from the cached balance before the request.
                    // The server gets the new total and the video count plus one, for example a
                    // balance of 12.00 and a reward of 0.07 send 12.07.
                    final float money = calculateReward(user.getAmount());
                    UserApi.getInstance().updateAmountVideo(user.getAmount() + money, user.getVideocou()+1, new ResponseCallback<UserBean>() {
                        @Override
                        public void onError(Exception e) {
                            ToastUtil.showShortToast("服务器异常！");
                        }

                        @Override
                        public void onSuccess(UserBean o) {
                            // The cache is refreshed only when the server returns a user. The
                            // listener is still told the reward even if the body was null; on a
                            // request error it is not told at all.
                            if (null != o) {
                                UserCache.getInstance().saveUser(GsonUtils.toJson(o));
                            }
                            listener.onRewardEarned(money);
                        }
                    });
                    Log.e("money", money + "");
                }
            }

            @Override
            public void onVideoError() {
                preloadRewardVideo();
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

            }

            @Override
            public void onAdClose() {
                MobclickAgent.onEvent(VoApplication.instance, "video_close", "视频广告关闭");
                preloadRewardVideo();
            }
        };
    }

    /*
     * 看视频获取金币
     * */
    public void bindRewardVideoCoinListener(final RewardAdListener listener) {
        // Same completion flow as bindRewardVideoListener, but sends only the new balance through
        // updateAmount, so the watched-video count is not raised and no analytics events are sent.
        if (null == listener) return;
        rewardListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdVideoBarClick() {
                listener.onAdVideoBarClick();
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onVideoComplete() {
                rewardVideoAd = null;
                final UserBean user = UserCache.getInstance().getUser();
                if (null != user) {
                    final float money = calculateReward(user.getAmount());
                    UserApi.getInstance().updateAmount(user.getAmount() + money, new ResponseCallback<UserBean>() {
                        @Override
                        public void onError(Exception e) {
                            ToastUtil.showShortToast("服务器异常！");
                        }

                        @Override
                        public void onSuccess(UserBean o) {
                            if (null != o) {
                                UserCache.getInstance().saveUser(GsonUtils.toJson(o));
                            }

                            // A helper declared on the anonymous callback so the reward amount
                            // captured from the enclosing scope is reported after the cache
                            // update.
                            notifyReward();
                        }

                        public void notifyReward() {
                            listener.onRewardEarned(money);
                        }
                    });
                }
            }

            @Override
            public void onVideoError() {
                preloadRewardVideo();
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

            }

            @Override
            public void onAdClose() {
                preloadRewardVideo();
            }
        };
    }

    /*
     * 看视频获取抽奖次数
     * */
    public void bindRewardVideoShopListener(final RewardAdListener listener) {
        // Rewards a finished video with one extra use of the shop count instead of money. The
        // listener always receives 0.00 as its amount.
        if (null == listener) return;
        rewardListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdVideoBarClick() {
                listener.onAdVideoBarClick();
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onVideoComplete() {
                rewardVideoAd = null;
                UserBean user = UserCache.getInstance().getUser();
                if (null != user) {
                    // Sends the cached shop count plus one; on a server error the count stays
                    // unchanged and the listener is not called.
                    UserApi.getInstance().updateShopCount(user.getShopcou() + 1, new ResponseCallback<UserBean>() {
                        @Override
                        public void onError(Exception e) {
                            ToastUtil.showShortToast("服务器异常！");
                        }

                        @Override
                        public void onSuccess(UserBean o) {
                            if (null != o) {
                                UserCache.getInstance().saveUser(GsonUtils.toJson(o));
                            }
                            listener.onRewardEarned(0.00f);
                        }
                    });
                }
            }

            @Override
            public void onVideoError() {
                preloadRewardVideo();
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

            }

            @Override
            public void onAdClose() {
                preloadRewardVideo();
            }
        };
    }

    /**
     * banner广告
     */
    public void loadBannerAd(final FrameLayout bannerContainer, String banner) {
        // Old views are removed first, so a failed load leaves the container empty rather than
        // showing a stale banner. Up to three ads are requested for the given code id, at a width
        // of 350 and a height of 0.
        bannerContainer.removeAllViews();
        float expressViewWidth = 350, expressViewHeight = 0;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(banner)
                .setSupportDeepLink(true)
                .setAdCount(3) //请求广告数量
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)//期望模板广告view的size
                .setImageAcceptedSize(640, 320)
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.logInfo("AdBiz", code + "---" + message);
                if (null != bannerContainer) {
                    bannerContainer.removeAllViews();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                LogUtils.logInfo("AdBiz", ads.size() + "");
                // An empty result leaves the container as it is, already cleared above.
                if (ads.size() == 0) {
                    return;
                }
                // Picks one of the returned ads through RandomUtil.randomInt(0, size) and keeps it
                // in the shared field. render() must come after binding so the render callbacks
                // reach the listener.
                int index = RandomUtil.randomInt(0, ads.size());
                interactionAd = ads.get(index);
                bindBannerAd(interactionAd, bannerContainer);
                interactionAd.render();
            }
        });
    }

    /**
     * The rendered view replaces the container's contents only on success; a render failure
     * empties the container. A download listener is attached only for ads whose interaction type
     * is a download.
     */
    private void bindBannerAd(TTNativeExpressAd ad, final FrameLayout bannerContainer) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                if (null != bannerContainer) {
                    bannerContainer.removeAllViews();
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高
                if (null != bannerContainer) {
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(view);
                }
            }
        });
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Set once on the first progress callback and never reset here; shared with the
                // interaction-ad listener.
                if (!downloadStarted) {
                    downloadStarted = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    /*
     * 插页广告
     * */

    public void loadInteractionAd() {
        // Requests a single interaction express ad. It shows itself as soon as it renders, so
        // calling this is enough to display it, and load errors are ignored.
        float expressViewWidth = 350, expressViewHeight = 0;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_INTERACTION_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(640, 320)
                .build();
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Guards against both a null and an empty list before taking the first ad.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                interactionAd = ads.get(0);
                bindInteractionAd(interactionAd);
                interactionAd.render();
            }
        });
    }

    /**
     * Showing happens inside onRenderSuccess, so the ad appears only after render() completes, on
     * the Activity cast from the stored context.
     */
    private void bindInteractionAd(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {

            }

            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                ad.showInteractionExpressAd((Activity) context);
            }
        });
        // As with banners, download callbacks are registered only for download-type ads.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!downloadStarted) {
                    downloadStarted = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    /**
     * Stores the loaded full-screen ad in the public field and does nothing else. The caller must
     * later bind a listener and show it; errors are ignored.
     */
    public void loadFullScreenVideoAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_FULL_SCREEN_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                fullScreenAd = ad;
            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }

    /**
     * Does nothing when no full-screen ad has loaded yet, so it must run after
     * loadFullScreenVideoAd has succeeded. The listener argument may be null; every call to it is
     * guarded.
     */
    public void bindFullScreenListener(final FullScreenAdListener listener) {
        if (null != fullScreenAd) {
            fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdVideoBarClick() {
                    adClicked = true;
                    if (null != listener) {
                        listener.onAdVideoBarClick();
                    }
                }

                @Override
                public void onAdClose() {
                    // Starts loading the next full-screen ad through the singleton so one is ready
                    // for the next show.
                    AdManager.getInstance(context).loadFullScreenVideoAd();
                }

                @Override
                public void onVideoComplete() {
                    UserBean user = UserCache.getInstance().getUser();
                    if (null != user) {
                        // Goes through getInstance with the stored context, which returns this
                        // same instance without rebuilding the loader. The balance and the video
                        // count are updated like a rewarded video.
                        final float money = AdManager.getInstance(context).calculateReward(user.getAmount());
                        UserApi.getInstance().updateAmountVideo(user.getAmount() + money, user.getVideocou()+1, new ResponseCallback<UserBean>() {
                            @Override
                            public void onError(Exception e) {
                                ToastUtil.showShortToast("服务器异常！");
                            }

                            @Override
                            public void onSuccess(UserBean o) {
                                if (null != o) {
                                    UserCache.getInstance().saveUser(GsonUtils.toJson(o));
                                }
                                if (null != listener) {
                                    listener.onRewardEarned(money);
                                }
                            }
                        });
                        Log.e("money", money + "");
                    }
                }

                @Override
                public void onSkippedVideo() {
                    if (null != listener) {
                        listener.onSkipped();
                    }
                }
            });
        }
    }

    //DSP广告

    /**
     * 额外播放视频逻辑
     */
    public void playDspVideo(final RewardAdListener listener) {
        // Plays a video from a second ad source and sends analytics for show, click, close,
        // download and install.
        VideoAdManager.getInstance().playVideo(context, new VideoPlayListener() {
            @Override
            public void onShow(String appname) {
                Log.d("xxx Play video", "onShow");
                MobclickAgent.onEvent(VoApplication.instance, "dsp_video_show", appname);
            }

            @Override
            public void onClick(String appname) {
                Log.d("xxx Play video", "onClick");
                MobclickAgent.onEvent(VoApplication.instance, "dsp_video_click", appname);
            }

            @Override
            public void onClose(String appname) {
                Log.d("xxx Play video", "onClose");
                MobclickAgent.onEvent(VoApplication.instance, "dsp_video_close", appname);

                // Here the reward is credited when the video closes, not on a completion event.
                // The listener is called without a null check, so callers must pass one.
                UserBean user = UserCache.getInstance().getUser();
                if (null != user) {
                    final float money = calculateReward(user.getAmount());
                    UserApi.getInstance().updateAmountVideo(user.getAmount() + money, user.getVideocou()+1, new ResponseCallback<UserBean>() {
                        @Override
                        public void onError(Exception e) {
                            ToastUtil.showShortToast("服务器异常！");
                        }

                        @Override
                        public void onSuccess(UserBean o) {
                            if (null != o) {
                                UserCache.getInstance().saveUser(GsonUtils.toJson(o));
                            }
                            listener.onRewardEarned(money);
                        }
                    });
                }
            }

            @Override
            public void onDownloadStart() {
                Log.d("xxx Play video", "onDownLoadStart");
                MobclickAgent.onEvent(VoApplication.instance, "dsp_apk_download_start", "开始下载");
            }

            @Override
            public void onDownloadEnd() {
                Log.d("xxx Play video", "onDownloadEnd");
            }

            @Override
            public void onDownloadError() {
                Log.d("xxx Play video", "onDownloadError");
            }

            @Override
            public void onInstallStart(int videoid) {
                Log.d("xxx Play video", "onInstallStart");
                MobclickAgent.onEvent(VoApplication.instance, "dsp_apk_install_start", "安装开始");
            }

            @Override
            public void onInstallFinish(int videoid) {
                Log.d("xxx Play video", "onInstallFinish");
                MobclickAgent.onEvent(VoApplication.instance, "dsp_apk_install_end", "安装结束");
            }
        });
    }

    /**
     * 随机生成奖励，
     */
    public float calculateReward(float amount) {
        // Splits the balance into 20-unit blocks and pays less the further it sits into its block.
        // For example, 47.30 gives yu 47; integer division 47/20 is 2, so baseAmount is 40 and
        // surplus is 7.30. That falls in the 5 to 8 band, giving randomInt(10, 20)/100, e.g. 0.12.
        // A surplus of 0 to 5 pays the most, and one above 18 pays a fixed 0.01.
        float money = 0.00f;
        // The cast truncates the fraction, and yu / 20 * 20 is integer arithmetic before it
        // becomes a float, so it rounds down to a multiple of 20.
        int yu = (int) amount;
        float baseAmount = yu / 20 * 20;//正常余数
        float surplus = amount - baseAmount;
        if (surplus <= 5.00f) {
            money = RandomUtil.randomInt(10, 50) / 100f;
        } else if (surplus > 5.00f && surplus <= 8.00f) {
            money = RandomUtil.randomInt(10, 20) / 100f;
        } else if (surplus > 8.00f && surplus <= 10.00f) {
            money = RandomUtil.randomInt(8, 15) / 100f;
        } else if (surplus > 10.00f && surplus <= 13.00f) {
            money = RandomUtil.randomInt(5, 10) / 100f;
        } else if (surplus > 13.00f && surplus <= 15.00f) {
            money = RandomUtil.randomInt(4, 8) / 100f;
        } else if (surplus > 15.00f && surplus <= 18.00f) {
            money = RandomUtil.randomInt(1, 3) / 100f;
        } else if (surplus > 18.00f && surplus <= 20.00f) {
            money = 0.01f;
        }
        return money;
    }
    /**
     * Callback for rewarded and second-source videos: the credited amount after a successful
     * server update, and ad bar taps.
     */
    public interface RewardAdListener {
        void onRewardEarned(float money);

        void onAdVideoBarClick();
    }

    /**
     * Like RewardAdListener, plus onSkipped, which is called when the user skips the full-screen
     * video.
     */
    public interface FullScreenAdListener {
        void onRewardEarned(float money);

        void onAdVideoBarClick();

        void onSkipped();
    }
}
