/*
 * Wraps the app's HTTP calls to a user service and an ad-config source, each sent as an
 * asynchronous GET through OkHttpUtils and tagged with this instance. Most methods build a
 * ParamSigner with the device id under dk plus one or two operation fields, sign it, and append
 * the signed query to the same userinfonew endpoint. ResponseCallback subclasses turn the body
 * into a UserBean or AdConfigBean, while plain StringCallback receivers get the raw text.
 * getDeviceSerial runs for every signed request and needs AppContext to be initialised first.
 */
package app.ads;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import app.common.AppContext;
import app.common.ParamSigner;
import app.common.ResponseCallback;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import cn.ixbefen.wzjz.bean.AdConfigBean;
import cn.ixbefen.wzjz.bean.UserBean;

/**
 * @Description:用户网络工具类
 */
public class UserApi {
    /**
     * Lazily created shared instance; getInstance is synchronized so concurrent first calls still
     * create only one.
     */
    public static UserApi instance;

    public synchronized static UserApi getInstance() {
        if (instance == null) {
            instance = new UserApi();
        }
        return instance;
    }

    /**
     * Unsigned fixed URL; the callback's type argument decides that the body is parsed into
     * AdConfigBean.
     */
    public void loadAdConfig(ResponseCallback<AdConfigBean> callback) {
        GetBuilder request = OkHttpUtils.get();
        request.url("https://ad-config.example/open/data/config.json?key=jz_ad_config");
        request.tag(this);
        request.build().execute(callback);
    }

    /**
     * Java evaluates getSign before buildQuery, and getSign sorts the key list in place, so the
     * query comes out as dk=<id>&type=register&sign=<md5> and the hashed text is
     * dk=<id>&type=register&key=<fixed value>.
     */
    public void register(ResponseCallback<UserBean> callback) {
        ParamSigner signer = new ParamSigner();
        signer.put("dk", getDeviceSerial());
        signer.put("type", "register");

        String url = "https://user-service.example/api/OpenApi.ashx/userinfonew.do?" + signer.buildQuery("sign", signer.getSign());
        GetBuilder request = OkHttpUtils.get();
        request.url(url);
        request.tag(this);
        request.build().execute(callback);
    }

    /**
     * Only dk is signed here, so the hashed text is dk=<id>&key=<fixed value> and no type field is
     * sent.
     */
    public void loadUserInfo(ResponseCallback<UserBean> callback) {
        ParamSigner signer = new ParamSigner();
        signer.put("dk", getDeviceSerial());

        String url = "https://user-service.example/api/OpenApi.ashx/userinfonew.do?" + signer.buildQuery("sign", signer.getSign());
        GetBuilder request = OkHttpUtils.get();
        request.url(url);
        request.tag(this);
        request.build().execute(callback);
    }

    /**
     * Same shape as register with type=lxqiandao, which sorts after dk.
     */
    public void checkInContinuous(ResponseCallback<UserBean> callback) {
        ParamSigner signer = new ParamSigner();
        signer.put("dk", getDeviceSerial());
        signer.put("type", "lxqiandao");

        String url = "https://user-service.example/api/OpenApi.ashx/userinfonew.do?" + signer.buildQuery("sign", signer.getSign());
        GetBuilder request = OkHttpUtils.get();
        request.url(url);
        request.tag(this);
        request.build().execute(callback);
    }

    /**
     * Same shape as register with type=qiandao.
     */
    public void checkIn(ResponseCallback<UserBean> callback) {
        ParamSigner signer = new ParamSigner();
        signer.put("dk", getDeviceSerial());
        signer.put("type", "qiandao");

        String url = "https://user-service.example/api/OpenApi.ashx/userinfonew.do?" + signer.buildQuery("sign", signer.getSign());
        GetBuilder request = OkHttpUtils.get();
        request.url(url);
        request.tag(this);
        request.build().execute(callback);
    }

    /**
     * The float becomes text by concatenation, so 0.5f is sent as 0.5 and 10f as 10.0; that exact
     * text is both signed and sent.
     */
    public void updateAmount(float amount, ResponseCallback<UserBean> callback) {
        ParamSigner signer = new ParamSigner();
        signer.put("dk", getDeviceSerial());
        signer.put("amount", amount + "");

        String url = "https://user-service.example/api/OpenApi.ashx/userinfonew.do?" + signer.buildQuery("sign", signer.getSign());
        GetBuilder request = OkHttpUtils.get();
        request.url(url);
        request.tag(this);
        request.build().execute(callback);
    }

    /**
     * Sorting ignores case, giving amount, dk, videocou in both the signed text and the query.
     */
    public void updateAmountVideo(float amount, int videocou,
                                  ResponseCallback<UserBean> callback) {
        ParamSigner signer = new ParamSigner();
        signer.put("dk", getDeviceSerial());
        signer.put("amount", amount + "");
        signer.put("videocou", videocou + "");

        String url = "https://user-service.example/api/OpenApi.ashx/userinfonew.do?" + signer.buildQuery("sign", signer.getSign());
        GetBuilder request = OkHttpUtils.get();
        request.url(url);
        request.tag(this);
        request.build().execute(callback);
    }

    /**
     * Sorted order is dk, screencou.
     */
    public void updateScreenCount(int screencou, ResponseCallback<UserBean> callback) {
        ParamSigner signer = new ParamSigner();
        signer.put("dk", getDeviceSerial());
        signer.put("screencou", screencou + "");

        String url = "https://user-service.example/api/OpenApi.ashx/userinfonew.do?" + signer.buildQuery("sign", signer.getSign());
        GetBuilder request = OkHttpUtils.get();
        request.url(url);
        request.tag(this);
        request.build().execute(callback);
    }

    /**
     * screenstate is always 1; only amount varies.
     */
    public void updateAmountScreenState(float amount, ResponseCallback<UserBean> callback) {
        ParamSigner signer = new ParamSigner();
        signer.put("dk", getDeviceSerial());
        signer.put("amount", amount + "");
        signer.put("screenstate", "1");

        String url = "https://user-service.example/api/OpenApi.ashx/userinfonew.do?" + signer.buildQuery("sign", signer.getSign());
        GetBuilder request = OkHttpUtils.get();
        request.url(url);
        request.tag(this);
        request.build().execute(callback);
    }

    /**
     * Sorted order is amount, dk, qdtixing.
     */
    public void updateAmountStatus(float amount, int status, ResponseCallback<UserBean> callback) {
        ParamSigner signer = new ParamSigner();
        signer.put("dk", getDeviceSerial());
        signer.put("amount", amount + "");
        signer.put("qdtixing", status + "");

        String url = "https://user-service.example/api/OpenApi.ashx/userinfonew.do?" + signer.buildQuery("sign", signer.getSign());
        GetBuilder request = OkHttpUtils.get();
        request.url(url);
        request.tag(this);
        request.build().execute(callback);
    }

    /**
     * Adds the caller-chosen field with value 1. If key repeats dk or amount, the map keeps 1 but
     * the key list holds that name twice, so it appears twice in the signed text and the query,
     * each time with value 1.
     */
    public void updateAmountKey(float amount, String key, ResponseCallback<UserBean> callback) {
        ParamSigner signer = new ParamSigner();
        signer.put("dk", getDeviceSerial());
        signer.put("amount", amount + "");
        signer.put(key, "1");

        String url = "https://user-service.example/api/OpenApi.ashx/userinfonew.do?" + signer.buildQuery("sign", signer.getSign());
        GetBuilder request = OkHttpUtils.get();
        request.url(url);
        request.tag(this);
        request.build().execute(callback);
    }

    /**
     * Unsigned and without a device id; the raw JSON text goes to the StringCallback.
     */
    public void loadShopList(StringCallback callback) {
        GetBuilder request = OkHttpUtils.get();
        request.url("https://user-service.example/api/OpenApi.ashx/shoplist.json");
        request.tag(this);
        request.build().execute(callback);
    }

    /**
     * Sorted order is dk, shopcou.
     */
    public void updateShopCount(int shopcount, ResponseCallback<UserBean> callback) {
        ParamSigner signer = new ParamSigner();
        signer.put("dk", getDeviceSerial());
        signer.put("shopcou", shopcount + "");

        String url = "https://user-service.example/api/OpenApi.ashx/userinfonew.do?" + signer.buildQuery("sign", signer.getSign());
        GetBuilder request = OkHttpUtils.get();
        request.url(url);
        request.tag(this);
        request.build().execute(callback);
    }

    /**
     * Unlike the signed calls, parameters are attached with addParams and no signature is
     * computed; the builder adds them to the URL.
     */
    public void exchangeReward(int shopId, String name, String phone, String address,
                               StringCallback callback) {
        GetBuilder request = OkHttpUtils.get();
        request.url("https://user-service.example/api/OpenApi.ashx/rewards.do");
        request.addParams("dk", getDeviceSerial());
        request.addParams("shopid", shopId + "");
        request.addParams("name", name);
        request.addParams("phone", phone);
        request.addParams("address", address);
        request.tag(this);
        request.build().execute(callback);
    }

    /**
     * type=kuaidi; the response is delivered as raw text.
     */
    public void loadExpress(StringCallback callback) {
        ParamSigner signer = new ParamSigner();
        signer.put("dk", getDeviceSerial());
        signer.put("type", "kuaidi");

        String url = "https://user-service.example/api/OpenApi.ashx/userinfonew.do?" + signer.buildQuery("sign", signer.getSign());
        GetBuilder request = OkHttpUtils.get();
        request.url(url);
        request.tag(this);
        request.build().execute(callback);
    }

    /**
     * Reads ANDROID_ID from secure settings; when that is empty or equals one specific fixed
     * value, it falls back to Build.SERIAL. Throws through AppContext.getApp if init has not run.
     */
    public final String getDeviceSerial() {
        String deviceSerial = Settings.Secure.getString(
                AppContext.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(deviceSerial) || deviceSerial.equals("9774d56d682e549c")) {
            deviceSerial = Build.SERIAL;
        }
        return deviceSerial;
    }
}
