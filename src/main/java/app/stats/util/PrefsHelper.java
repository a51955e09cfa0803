/*
 * Caches one SharedPreferences and its editor for the most recently requested file name, and
 * reopens only when the name changes; all reads go through that cache.
 */
package app.stats.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    public static String prefsName;
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    public static void ensurePrefs(Context context, String prefsName) {
        // The name is compared with the cached one, so alternating between names reopens the file
        // each time, and a null name throws.
        if (prefs == null || editor == null || !prefsName.equals(PrefsHelper.prefsName)) {
            PrefsHelper.prefsName = prefsName;
            prefs = context.getSharedPreferences(PrefsHelper.prefsName, Context.MODE_PRIVATE);
            editor = prefs.edit();
        }
    }

    public static String getString(Context context, String prefsName, String key) {
        return getStringOrDefault(context, prefsName, key, null);
    }

    public static String getStringOrDefault(Context context, String prefsName, String key, String defaultValue) {
        ensurePrefs(context, prefsName);
        return prefs.getString(key, defaultValue);
    }

}
