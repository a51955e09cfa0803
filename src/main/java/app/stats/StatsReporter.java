/*
 * Collects app and device identity once into static fields, then sends startup, active and collect
 * events as HTTP GET requests. init must run first, because the report methods read the static
 * fields directly and build their URL from domain. Each request carries a query of identity fields
 * plus a timestamp, a random value and an MD5 token over the same fields. That query is passed
 * through scramble before it goes into the URL. The callbacks ignore both the result and any
 * failure.
 */
package app.stats;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import app.stats.util.CommonUtils;
import app.stats.util.HttpHelper;
import app.stats.util.PrefsHelper;

import java.util.UUID;

public class StatsReporter {

    public static Context appContext;
    public static String appId;
    public static String alias;
    public static String version;
    public static String from;
    public static String deviceId;
    public static String domain;

    public static boolean isInitialized() {
        return appContext != null;
    }

    public static void init(Context context, String defaultAppId, String defaultAlias, String defaultFrom, String defaultDomain) {
        // A second call keeps every value from the first call, even when it passes different
        // defaults.
        if (isInitialized()) {
            return;
        }

        appContext = context.getApplicationContext();

        // Values stored in the "lbstat" preferences override the given defaults, and isEmpty also
        // treats the text "null" as missing.
        appId = PrefsHelper.getString(context, "lbstat", "appid");
        if (CommonUtils.isEmpty(appId)) {
            appId = defaultAppId;
        }

        alias = PrefsHelper.getString(context, "lbstat", "alias");
        if (CommonUtils.isEmpty(alias)) {
            alias = defaultAlias;
        }

        from = PrefsHelper.getString(context, "lbstat", "from");
        if (CommonUtils.isEmpty(from)) {
            from = defaultFrom;
        }

        domain = PrefsHelper.getString(context, "lbstat", "domain");
        if (CommonUtils.isEmpty(domain)) {
            domain = defaultDomain;
        }

        version = CommonUtils.getVersionName(context);

        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty id, or one equal to this fixed value, falls back to the build serial.
        if (CommonUtils.isEmpty(deviceId) || deviceId.equals("9774d56d682e549c")) {
            deviceId = Build.SERIAL;
        }
    }

    /**
     * Sends the "startup" event and discards the response and any failure.
     */
    public static void reportStartup() {
        String url = "http://" + domain + "/count.do?sc=" + scramble(buildQuery("startup"));
        HttpHelper.request(url, new HttpHelper.Callback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse();
            }

            public void handleResponse() {
            }

            @Override
            public void onFailure(Exception error) {
            }
        });
    }

    public static void reportActive() {
        String url = "http://" + domain + "/count.do?sc=" + scramble(buildQuery("active"));
        HttpHelper.request(url, new HttpHelper.Callback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse();
            }

            public void handleResponse() {
            }

            @Override
            public void onFailure(Exception error) {
            }
        });
    }

    /**
     * The extra collect fields are URL-encoded and appended after the type parameter, so the token
     * covers only the base fields.
     */
    public static void reportCollect(String collectType, String collectContent) {
        String collect = "&collect_type=" + CommonUtils.urlEncode(collectType)
                + "&collect_content=" + CommonUtils.urlEncode(collectContent);
        final String url = "http://" + domain + "/count.do?sc=" + scramble(buildQuery("collect") + collect);
        HttpHelper.request(url, new HttpHelper.Callback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse();
            }

            public void handleResponse() {
            }

            @Override
            public void onFailure(Exception error) {
            }
        });
    }

    public static String buildQuery(String type) {
        // Seconds since the epoch, paired with a fresh UUID, so each query differs.
        long time = System.currentTimeMillis() / 1000;
        String rnd = UUID.randomUUID().toString();
        return "app=" + appId
                + "&alias=" + alias
                + "&version=" + version
                + "&from=" + from
                + "&sn=" + deviceId
                + "&time=" + time
                + "&rnd=" + rnd
                + "&token=" + makeToken(time, rnd)
                + "&type=" + type;
    }

    public static String makeToken(long time, String rnd) {
        // Joins the values sent in the query, in the same order and with no separators, plus a
        // fixed suffix, then hashes the result.
        String token = appId + alias + version + from + deviceId + time + rnd + "TOKEN_SALT";
        return CommonUtils.md5(token);
    }

    /**
     * Base64-encodes the input, reverses it, then shifts each character up one code, with Z
     * wrapping to a, z to 0 and 9 to A, while '=' stays put. '+' and '/' also shift to the next
     * code. For example "Ab9=" becomes "BcA=". The result is then URL-encoded.
     */
    public static String scramble(String input) {
        char[] chars = CommonUtils.reverse(CommonUtils.base64Encode(input)).toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == 'Z') {
                chars[i] = 'a';
            } else if (chars[i] == 'z') {
                chars[i] = '0';
            } else if (chars[i] == '9') {
                chars[i] = 'A';
            } else if (chars[i] == '=') {
                // '=' 保持不变
            } else {
                chars[i] += 1;
            }
        }
        return CommonUtils.urlEncode(new String(chars));
    }
}
