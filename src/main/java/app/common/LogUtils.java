/*
 * Thin wrappers that send messages to Android Log at info and error levels.
 */
package app.common;

import android.util.Log;

public class LogUtils {

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
