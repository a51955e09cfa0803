/*
 * Adapts StringCallback so the body text is parsed with the shared Gson into the subclass's type
 * argument and passed to onSuccess. Network errors and parse errors both go to onError.
 */
package app.common;

import com.google.gson.internal.$Gson$Types;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * @Description:网络请求结果回调
 * @param <T> 结果类型
 */
public abstract class ResponseCallback<T> extends StringCallback {
    public Type parsedType;

    public ResponseCallback() {
        parsedType = getParsedType(getClass());
    }

    /**
     * The runtime class must directly extend ResponseCallback with a concrete type;
     * ExchangeCallback gives UserBean, and a raw subclass throws.
     */
    public static Type getParsedType(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(
                parameterized.getActualTypeArguments()[0]);
    }

    public abstract void onError(Exception e);

    public abstract void onSuccess(T response);

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        onError(e);
    }

    @Override
    public void onResponse(String response, int id) {
        parseResponse(response);
    }

    /**
     * Exceptions thrown by onSuccess itself are also caught and reported through onError.
     */
    public void parseResponse(String response) {
        try {
            onSuccess(GsonUtils.getGson().fromJson(response, parsedType));
        } catch (Exception e) {
            e.printStackTrace();
            onError(e);
        }
    }
}
