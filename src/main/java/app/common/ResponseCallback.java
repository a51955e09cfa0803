package app.common;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * @Description:网络请求结果回调
 * @param <T> 结果类型
 */
public abstract class ResponseCallback<T> extends c.i.b.a.c.b_2 {
    public Type parsedType;

    public ResponseCallback() {
        parsedType = getParsedType(getClass());
    }

    public static Type getParsedType(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return c.d.a.y.b_2.b(
                parameterized.getActualTypeArguments()[0]);
    }

    public abstract void onError(Exception e);

    public abstract void onSuccess(T response);

    @Override
    public void a(e.e_2 call, Exception e, int id) {
        onError(e);
    }

    @Override
    public void a(Object response, int id) {
        parseResponse((String) response);
    }

    public void parseResponse(String response) {
        try {
            onSuccess(GsonUtils.getGson().a(response, parsedType));
        } catch (Exception e) {
            e.printStackTrace();
            onError(e);
        }
    }
}
