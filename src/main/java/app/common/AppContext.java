/*
 * Holds the Application and tracks activities through lifecycle callbacks that init registers;
 * init must run before getApp or anything that calls it. Creation and destruction maintain a list
 * of live activities, start and stop maintain a count of started ones, and create, start and
 * resume record the latest activity through a weak reference. When the started count reaches zero
 * the shared foreground flag is cleared.
 */
package app.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.ads.ForegroundState;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * @Description:应用生命周期管理
 */
public final class AppContext {
    /**
     * Raised on each start and lowered on each stop; two starts then one stop leave 1.
     */
    public static int startedCount = 0;
    @SuppressLint("StaticFieldLeak")
    public static Application app;
    public static List<Activity> activities = new LinkedList<>();
    /**
     * Weak so the recorded activity can still be garbage collected after it is destroyed.
     */
    public static WeakReference<Activity> topActivityRef;
    public static Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
            trackResumed(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            incrementStarted();
            trackResumed(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            trackResumed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            decrementStarted();
            if (getStartedCount() == 0) {
                ForegroundState.isForeground = false;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }
    };

    public static int getStartedCount() {
        return startedCount;
    }

    public static void trackResumed(Activity activity) {
        setTopActivity(activity);
    }

    /**
     * Post-increment returns the count before the change; the callers here ignore the result.
     */
    public static int incrementStarted() {
        return startedCount++;
    }

    public static int decrementStarted() {
        return startedCount--;
    }

    public static void init(Application context) {
        app = context;
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Throws NullPointerException until init has stored the Application.
     */
    public static Application getApp() {
        if (app != null) {
            return app;
        }
        throw new NullPointerException("u should init first");
    }

    /**
     * Replaces the reference when none exists, when its activity was collected so get() is null,
     * or when a different activity arrives.
     */
    public static void setTopActivity(Activity activity) {
        if (topActivityRef == null || !activity.equals(topActivityRef.get())) {
            topActivityRef = new WeakReference<>(activity);
        }
    }

    /**
     * Prefers the label from PackageManager; if the package lookup throws, falls back to the
     * string resource named by the app's labelRes.
     */
    public static String getAppName() {
        PackageManager packageManager = AppContext.getApp().getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(
                    AppContext.getApp().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String mAppName;
        if (applicationInfo != null) {
            mAppName = (String) packageManager.getApplicationLabel(applicationInfo);
        } else {
            mAppName = AppContext.getApp().getResources().getString(
                    AppContext.getApp().getApplicationInfo().labelRes);
        }
        return mAppName;
    }
}
