/*
 * Caches one wrapper per preferences file name and exposes typed getters and setters over it; the
 * default file is named spUtils. The put methods write asynchronously with apply, while the save
 * methods commit synchronously when isCommit is true. Creating a wrapper needs AppContext to be
 * initialised.
 */
package app.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;

/**
 * @Description: SharePreferces工具类
 */
@SuppressLint("ApplySharedPref")
public final class SpUtils {
    /**
     * Keyed by the resolved name, so get(""), get("  ") and get("spUtils") return the same
     * instance.
     */
    public static SimpleArrayMap<String, SpUtils> cache = new SimpleArrayMap<>();
    public SharedPreferences prefs;

    public SpUtils(String spName) {
        prefs = AppContext.getApp().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static SpUtils getDefault() {
        return get("");
    }

    /**
     * Null, empty and whitespace-only names all map to spUtils.
     */
    public static SpUtils get(String spName) {
        if (isBlank(spName)) {
            spName = "spUtils";
        }
        SpUtils spUtils = cache.get(spName);
        if (spUtils == null) {
            spUtils = new SpUtils(spName);
            cache.put(spName, spUtils);
        }
        return spUtils;
    }

    /**
     * Asynchronous write; a read right after still sees the new value because apply updates memory
     * first.
     */
    public void putString(@NonNull final String key,
                           @NonNull final String value) {
        saveString(key, value, false);
    }

    /**
     * commit blocks until the write finishes and returns a success flag that is dropped here;
     * apply returns at once and writes in the background.
     */
    public void saveString(@NonNull final String key,
                           @NonNull final String value,
                           final boolean isCommit) {
        if (isCommit) {
            prefs.edit().putString(key, value).commit();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    public String getString(@NonNull final String key,
                            @NonNull final String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putInt(@NonNull final String key,
                        final int value) {
        saveInt(key, value, false);
    }

    public void saveInt(@NonNull final String key,
                        final int value,
                        final boolean isCommit) {
        if (isCommit) {
            prefs.edit().putInt(key, value).commit();
        } else {
            prefs.edit().putInt(key, value).apply();
        }
    }

    /**
     * Throws ClassCastException if the key holds a value that is not an int.
     */
    public int getInt(@NonNull final String key,
                      final int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putBoolean(@NonNull final String key,
                            final boolean value) {
        saveBoolean(key, value, false);
    }

    public void saveBoolean(@NonNull final String key,
                            final boolean value,
                            final boolean isCommit) {
        if (isCommit) {
            prefs.edit().putBoolean(key, value).commit();
        } else {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public boolean getBoolean(@NonNull final String key,
                              final boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * True for null, empty, or text made only of characters that Character.isWhitespace accepts.
     */
    public static boolean isBlank(final String s) {
        if (s == null) {
            return true;
        }
        int len;
        if ((len = s.length()) <= 0) {
            return true;
        }
        for (int i = 0; i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
