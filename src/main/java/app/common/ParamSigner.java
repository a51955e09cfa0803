/*
 * Collects request parameters, derives an MD5 signature over them, and renders them as a query
 * string. put records each key both in a map and in an ordered list. buildSign sorts that list in
 * place when sortKeys is set, so a later buildQuery emits keys in the same sorted order. With the
 * defaults the hashed text is k1=v1&k2=v2&key=<fixed value>, giving 32 lowercase hex characters.
 */
package app.common;

import java.lang.reflect.Array;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 参数签名工具类
 */
public class ParamSigner {
    /**
     * A repeated put overwrites the value here while the name is added to keys again.
     */
    public Map<String, String> params = new HashMap<>();
    public List<String> keys = new ArrayList<>();
    public boolean sortKeys = true;
    public int mode = 0;// 0: key=value pairs, otherwise values only
    public boolean upperCase;
    public String separator = "&";

    public ParamSigner put(String key, String value) {
        params.put(key, value);
        keys.add(key);
        return this;
    }

    public String getSign() {
        return buildSign("key", "YOUR_SIGN_KEY");
    }

    /**
     * With keys type and dk, sorting gives dk, type and the text dk=A&type=register&key=V before
     * hashing. In any mode other than 0 both the names and key= are dropped, giving A&register&V;
     * a null key drops only the name.
     */
    public String buildSign(String key, String value) {
        StringBuilder data = new StringBuilder();
        if (sortKeys) {
            Collections.sort(keys, new KeyComparator());
        }
        int size = keys.size();
        for (int i = 0; i < size; ++i) {
            String k = keys.get(i);
            if (mode == 0) {
                data.append(k);
                data.append('=');
            }
            data.append(params.get(k));
            if (!isEmpty(separator)) {
                data.append(separator);
            }
        }
        if (key != null && mode == 0) {
            data.append(key);
            data.append('=');
        }
        data.append(value);
        // md5 sign
        String sign = md5(data.toString());
        return upperCase ? sign.toUpperCase() : sign;
    }

    /**
     * Neither sorts nor encodes; it follows the current order of keys, so calling it after
     * buildSign yields sorted order.
     */
    public String buildQuery(String signName, String sign) {
        StringBuilder data = new StringBuilder();
        int size = keys.size();
        for (int i = 0; i < size; ++i) {
            String key = keys.get(i);
            data.append(key);
            data.append('=');
            data.append(params.get(key));
            data.append('&');
        }
        data.append(signName);
        data.append('=');
        data.append(sign);
        return data.toString();
    }

    /**
     * Ignores underscores and letter case, so user_id and USERID compare equal and keep insertion
     * order under the stable sort.
     */
    public class KeyComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            String left = lhs.toString().replace("_", "").toUpperCase();
            String right = rhs.toString().replace("_", "").toUpperCase();
            return left.compareTo(right);
        }
    }

    /**
     * Besides null, zero-length strings, collections and arrays, the literal text null also counts
     * as empty.
     */
    public static <T> boolean isEmpty(final T obj) {
        if (obj == null) {
            return true;
        } else if (obj instanceof String) {
            return ((String) obj).length() == 0 ||
                    ((String) obj).equals("null");
        } else if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0 ||
                    ((CharSequence) obj).toString().equals("null");
        } else if (obj instanceof List) {
            return ((List) obj).size() == 0;
        } else if (obj instanceof Map) {
            return ((Map) obj).size() == 0;
        } else if (obj instanceof Set) {
            return ((Set) obj).size() == 0;
        } else if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        return obj.equals("");
    }

    /**
     * Hashes the string's bytes in the platform default charset; if MD5 is unavailable the input
     * is returned unhashed.
     */
    public static String md5(String string) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] b = string.getBytes();
            digest.update(b, 0, b.length);
            b = digest.digest();
            return toHex(b);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return string;
    }

    public static String toHex(final byte[] origin) {
        return toHexWithSeparator(origin, false);
    }

    /**
     * Each byte becomes two hex digits, and masking after the shift keeps the high nibble right
     * for negative bytes: (byte)0xA5 gives a then 5. Returns null for a null or empty array.
     */
    public static String toHexWithSeparator(final byte[] origin,
                                            final boolean withSeparator) {
        if (isEmpty(origin)) {
            return null;
        }
        final char[] hexDigits = new char[]{
                '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        };
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < origin.length; i++) {
            if (withSeparator && i > 0) {
                stringBuilder.append(':');
            }
            int b = origin[i];
            b >>= 4;
            stringBuilder.append(hexDigits[b & 0x0F]);
            b = origin[i];
            stringBuilder.append(hexDigits[b & 0x0F]);
        }
        return stringBuilder.toString();
    }
}
