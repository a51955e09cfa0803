/*
 * Static helpers for emptiness checks, package-info lookups and the string encodings used to build
 * stats requests. The lookup and encoding methods catch their checked exceptions, print the trace
 * and return a fallback: "1.0", null, or the input unchanged.
 */
package app.stats.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommonUtils {

    @SuppressWarnings({"rawtypes"})
    public static <T> boolean isEmpty(T object) {
        if (null == object) {
            return true;
        } else if (object instanceof String) {
            return ((String) object).length() == 0 || ((String) object).equals("null");
        } else if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0 || ((CharSequence) object).toString().equals("null");
        } else if (object instanceof List) {
            return ((List) object).size() == 0;
        } else if (object instanceof Map) {
            return ((Map) object).size() == 0;
        } else if (object instanceof Set) {
            return ((Set) object).size() == 0;
        } else if (object.getClass().isArray()) {
            return Array.getLength(object) == 0;
        } else {
            return object.equals("");
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "1.0";
        }
    }

    /**
     * Returns null when the package is not found, when there is no meta-data bundle, or when the
     * value is empty by isEmpty; otherwise it returns the value's toString.
     */
    public static String getMetaData(Context context, String key) {
        String value = null;
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                Object valueObj = applicationInfo.metaData.get(key);
                if (!isEmpty(valueObj)) {
                    value = valueObj.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String base64Encode(String input) {
        if (input == null) {
            return null;
        }
        // Uses the platform default charset, and NO_WRAP keeps the output free of line breaks.
        return Base64.encodeToString(input.getBytes(), Base64.NO_WRAP);
    }

    public static String reverse(String str) {
        // Null, empty, "null" and single-character strings come back unchanged.
        if (isEmpty(str) || str.length() == 1) {
            return str;
        }
        char[] chars = str.toCharArray();
        // Swaps characters from both ends toward the middle, and with an odd length the middle
        // character stays put, so "abc" becomes "cba".
        for (int i = 0, j = str.length() - 1; i < j; i++, j--) {
            char temp = chars[i];
            chars[i] = chars[j];
            chars[j] = temp;
        }
        return new String(chars);
    }

    public static String md5(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] array = md.digest(input.getBytes());
            return toHex(array);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // If MD5 is unavailable, the raw input is returned instead of a hash.
            return input;
        }
    }

    public static String toHex(byte[] array) {
        return toHexSeparated(array, false);
    }

    public static String toHexSeparated(byte[] array, boolean separateWithColon) {
        // A null or empty array yields null rather than "".
        if (isEmpty(array)) return null;

        char[] HEXADECIMAL = {'0', '1', '2', '3',
                '4', '5', '6', '7',
                '8', '9', 'a', 'b',
                'c', 'd', 'e', 'f'};
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            // Colons go only between bytes, so {1, 171} gives "01:ab".
            if (separateWithColon) {
                if (i > 0) {
                    buf.append(':');
                }
            }
            // The byte is sign-extended to int, so both nibbles are masked with 0x0f; byte -1
            // becomes "ff".
            int b = array[i];
            buf.append(HEXADECIMAL[(b >> 4) & 0x0f]).append(HEXADECIMAL[b & 0x0f]);
        }

        return buf.toString();
    }

    public static String urlEncode(String input) {
        try {
            // Uses form encoding, so spaces become "+" rather than "%20".
            return URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return input;
        }
    }

}
