/*
 * Forwards each non-null message to a callback held only through a weak reference, so the handler
 * does not keep its owner alive. Once the callback is collected, messages are dropped.
 */
package app.common;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler{
    public final WeakReference<MessageCallback> callbackRef;

    public WeakHandler(MessageCallback callback) {
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageCallback callback = callbackRef.get();
        if (callback != null && msg != null) {
            callback.onMessage(msg);
        }
    }
    public interface MessageCallback {
        void onMessage(Message msg);
    }
}
