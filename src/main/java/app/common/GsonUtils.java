/*
 * Supplies one shared lenient Gson, created on first use, and returns null or an empty list
 * instead of throwing when parsing fails.
 */
package app.common;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:Gson解析工具类
 */
public class GsonUtils {
    public static Gson gson;

    /**
     * Lenient mode lets slightly malformed JSON, such as unquoted names, parse instead of failing.
     */
    public static Gson getGson() {
        if (gson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setLenient();
            gson = gsonBuilder.create();
        }
        return gson;
    }

    /**
     * @param result      json
     * @param objectClass class obj
     * @param <T>         自定义模型类
     * @return model
     */
    public static <T> T fromJson(String result, Class<T> objectClass) {
        // Stays null when Gson throws JsonParseException, so callers must handle a null model.
        T gsons = null;
        try {
            gsons = getGson().fromJson(result, objectClass);
        } catch (JsonParseException jsonParseException) {
            jsonParseException.printStackTrace();
        }
        return gsons;
    }

    /**
     * On a parse failure the empty list is returned; on success the list Gson produced is
     * returned.
     */
    public static <T> List<T> fromJsonList(String json, TypeToken<List<T>> token) {
        List<T> mList = new ArrayList<>();
        try {
            mList = getGson().fromJson(json, token.getType());
        } catch (JsonParseException jsonParseException) {
            Log.e("tag", jsonParseException.toString());
            jsonParseException.printStackTrace();
        }
        return mList;
    }

    /**
     * Parse objects into JSON strings
     */
    public static String toJson(Object javaObjects) {
        // Uses a new default Gson rather than the shared lenient instance.
        return new Gson().toJson(javaObjects);
    }
}
