/*
 * Reads a string from a named private SharedPreferences file, giving an empty string when the key
 * is missing.
 */
package ad.util;

import android.content.Context;

/**
 * SharedPreferences 读取工具
 */
public class SpUtils {

    public static String getString(Context context, String spName, String key) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, "");
    }
}
