package app.common;

import android.util.Log;

import c.d.a.t;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:Gson解析工具类
 */
public class GsonUtils {
    public static c.d.a.f_2 gson;

    public static c.d.a.f_2 getGson() {
        if (gson == null) {
            c.d.a.g_2 gsonBuilder = new c.d.a.g_2();
            gsonBuilder.b();
            gson = gsonBuilder.a();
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
        T gsons = null;
        try {
            gsons = getGson().a(result, objectClass);
        } catch (t jsonParseException) {
            jsonParseException.printStackTrace();
        }
        return gsons;
    }

    public static <T> List<T> fromJsonList(String json, c.d.a.z.a_2<List<T>> token) {
        List<T> mList = new ArrayList<>();
        try {
            mList = getGson().a(json, token.getType());
        } catch (t jsonParseException) {
            Log.e("tag", jsonParseException.toString());
            jsonParseException.printStackTrace();
        }
        return mList;
    }

    /**
     * Parse objects into JSON strings
     */
    public static String toJson(Object javaObjects) {
        c.d.a.f_2 gson = new c.d.a.f_2();
        String gsonString = gson.a(javaObjects);
        return gsonString;
    }
}
