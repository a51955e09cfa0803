/*
 * Fetches video ads from a remote endpoint, keeps those whose app is not installed, and drives
 * their download and playback. Creation through init starts the asynchronous fetch and restores
 * the saved download-status map from shared preferences, and all state lives in static fields
 * shared by every caller. playVideo moves a rotating index over videoAdList, registers the
 * caller's listener and package binding in AdListenerRegistry, starts at most one pending video
 * download through VideoDownloader, then opens PlayerActivity with the chosen index.
 */
package ad.video.manager;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import okhttp3.Call;
import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.cocos2dx.javascript.diysdk.view.activity.PlayerActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.util.OkHttpUtils;
import ad.util.PackageUtils;
import ad.util.SpUtils;
import ad.video.bean.AdRequestBean;
import ad.video.bean.VideoAdBean;
import ad.video.config.AdSdkConfig;
import ad.video.listener.VideoDownloadListener;
import ad.video.listener.VideoPlayListener;

/**
 * 广告加载管理器
 */
public class AdManager {

    /**
     * Only the first call's context and request are used; later calls return the existing instance
     * and ignore both arguments.
     */
    public static AdManager init(Context ctx, AdRequestBean adBean) {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager(ctx, adBean);
                }
            }
        }
        return instance;
    }

    /**
     * Logs an error but still returns null when init has not run, so callers must call init first.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            Log.e("xxx AdManager", "please init it first");
        }
        return instance;
    }

    /**
     * The fetch is asynchronous, so pendingVideoAds starts empty and fills when the response
     * arrives, while the two map loads finish before the constructor returns.
     */
    public AdManager(Context ctx, AdRequestBean adBean) {
        appContext = ctx;
        videoAdList = new ArrayList<>();
        loadVideoAds(adBean);
        loadDownloadStatusMap();
        loadApkDownloadMap();
    }

    public static AdManager instance = null;

    /**
     * Ads whose package is not installed, keyed by the ad_type value; a later entry with the same
     * id overwrites the earlier one.
     */
    public static Map<Integer, VideoAdBean> pendingVideoAds;
    /**
     * Video id to download state; any entry marks a video as already requested, whatever its
     * string value.
     */
    public static Map<Integer, String> downloadStatusMap;
    public static Context appContext;

    public static List<VideoAdBean> videoAdList;

    /**
     * Position in videoAdList of the ad last played; -1 means none yet, so the first playVideo
     * moves it to 0.
     */
    public static int currentIndex=-1;

    public final void loadVideoAds(AdRequestBean adBean) {

        // The map is replaced before the request is sent, so entries from any earlier fetch are
        // dropped.
        pendingVideoAds = new ConcurrentHashMap<>();
        OkHttpUtils okhttpUtils = OkHttpUtils.getInstance();
        AdSdkConfig.init();
        String sourceAdUrl = "https://video-ads.example/api/getres?groupkey=" + adBean.getGroupKey();
        okhttpUtils.asyncGet(sourceAdUrl, new OkHttpUtils.HttpCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A missing or wrongly typed JSON field throws JSONException, which ends the
                    // loop but keeps the ads already added.
                    String result = response.body().string();
                    JSONObject jsonobject = new JSONObject(result);
                    JSONArray jsonArray = jsonobject.getJSONArray("ad");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        VideoAdBean videoADBean = new VideoAdBean();
                        JSONObject jsob = jsonArray.getJSONObject(i);
                        videoADBean.setVideoId(jsob.getInt("ad_type"));
                        videoADBean.setVideoDownloadUrl(jsob.getString("video_download_url"));
                        videoADBean.setVideoPage(jsob.getString("video_page"));
                        videoADBean.setApkName(jsob.getString("apk_name"));
                        videoADBean.setApkPkgName(jsob.getString("apk_pkg_name"));
                        videoADBean.setApkDownUrl(jsob.getString("apk_down_url"));
                        videoADBean.setApkIcoUrl(jsob.getString("apk_ico_url"));
                        if (!PackageUtils.isAppInstalled(appContext,videoADBean.getApkPkgName())) {
                            videoADBean.setInstalled(false);
                            pendingVideoAds.put(videoADBean.getVideoId(), videoADBean);
                        }
                    }
                    Log.i("xxx InitAdData", "success");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.i("xxx InitAdData", "error " + e.toString());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("xxx InitAdData", "failed " + e.toString());
            }
        });
    }

    public final void loadDownloadStatusMap() {
        String map_json = SpUtils.getString(appContext, "APK_DOWNLOAD_MAP", "video_download_map");
        Gson gson = new Gson();
        Type type = new TypeToken<ConcurrentHashMap<Integer, String>>() {
        }.getType();
        ConcurrentHashMap<Integer, String> map = gson.fromJson(map_json, type);
        if (map != null) {
            // Whenever Gson yields null, the else branch supplies an empty map, so
            // downloadStatusMap is never null after construction.
            downloadStatusMap = map;
        } else {
            downloadStatusMap = new ConcurrentHashMap<>();
        }
    }

    public final void loadApkDownloadMap() {
        String map_json = SpUtils.getString(appContext, "APK_DOWNLOAD_MAP", "apk_download_map");
        Gson gson = new Gson();
        Type type = new TypeToken<ConcurrentHashMap<String, Integer>>() {
        }.getType();
        ConcurrentHashMap<String, Integer> map = gson.fromJson(map_json, type);
        if (map == null) {
            map = new ConcurrentHashMap<>();
        }
    }

    public List<VideoAdBean> getVideoAdList() {
        return videoAdList;
    }

    //下载第一个使用的视频
    public void downloadPendingVideo(Context context, VideoDownloadListener callBack) {
        // Walks pending ads in map order and starts a download for the first one whose id has no
        // entry in downloadStatusMap, marking it loading first so later calls skip it. For
        // example, with pending ids 3 and 5 and id 3 already in the status map, only 5 is marked
        // and downloaded.
        if (pendingVideoAds.size() > 0) {
            for (Map.Entry<Integer, VideoAdBean> entry_top : pendingVideoAds.entrySet()) {
                boolean isLoaded=false;
                VideoAdBean videoADBean = entry_top.getValue();
                for (Map.Entry<Integer, String> entry : downloadStatusMap.entrySet()) {
                    int mapKey = entry.getKey();
                    if (mapKey == videoADBean.getVideoId()) {
                        isLoaded=true;
                    }
                }
                if(!isLoaded){
                    downloadStatusMap.put(videoADBean.getVideoId(),"loading");
                    VideoDownloader.getInstance().download(context, videoADBean, callBack);
                    break;
                }
            }
        }
    }


    public void playVideo(Context context, VideoPlayListener callback) {
        Log.d("xxx", "-------"+videoAdList.size());
        List<VideoAdBean> mTempList = new ArrayList<>();
        for (VideoAdBean value : getInstance().getVideoAdList()) {
            if (!value.isInstalled()) {
                mTempList.add(value);
            }
        }
        // Installed entries are dropped in place, so the list can shrink. A list emptied by
        // this filter plays nothing.
        videoAdList.clear();
        videoAdList.addAll(mTempList);
        if (videoAdList.size() > 0) {
            //下一个视频
            if (currentIndex < videoAdList.size() - 1) {
                // With three ads the index runs -1 to 0, then 1, 2, and from 2 the else branch
                // wraps it back to 0.
                currentIndex++;
            } else {
                currentIndex = 0;
            }
            //注册视频回调监听到监听管理器
            AdListenerRegistry.getInstance().registerListener(videoAdList.get(currentIndex).getVideoId(), callback);
            //注册包名和视频id的关联
            AdListenerRegistry.getInstance().bindPackageToVideo(videoAdList.get(currentIndex).getApkPkgName(),videoAdList.get(currentIndex).getVideoId());
            // This downloads the first unrequested pending ad, not necessarily the one at
            // currentIndex, and its result is only logged.
            getInstance().downloadPendingVideo(context, new VideoDownloadListener() {
                @Override
                public void onSuccess(int adId) {
                    Log.d("xxx MainActivity", "onSuccess" + adId);
                }

                @Override
                public void onFailed(int adId) {
                    Log.d("xxx MainActivity", "onFailed" + adId);
                }
            });
            Intent intent = new Intent();
            intent.setClass(context, PlayerActivity.class);
            // PlayerActivity receives the list position, not the video id.
            intent.putExtra("playid", currentIndex);
            context.startActivity(intent);

        }else{
            Log.d("xxx","视频未加载，请先加载视频资源");
        }
    }
}
