package app.download;

import android.os.Handler;
import android.util.SparseArray;

import java.util.List;

public class HandlerRegistry implements HandlerHolder {

    /**
     * The handlers hold by this model, keyed by attach key.
     */
    public final SparseArray<Handler> handlers = new SparseArray<>();

    public void startAll() {
        for (int key=0; key<handlers.size(); key++) {
            final int keyInSparseArray = handlers.keyAt(key);
            final Handler handler = handlers.get(keyInSparseArray);
            sendStarted(handler);
        }
    }

    public void stopKeys(List<Integer> attachKeyList) {
        for(Integer attachKey : attachKeyList) {
            Handler h = handlers.get(attachKey);
            sendStopped(h);
        }
    }

    /**
     * Get the size of handlers hold by this model.
     *
     * @return The size of handlers hold by this model.
     */
    public int getHandlerCount() {
        return handlers.size();
    }

    public boolean hasHandler(int attachKey) {
        return handlers.get(attachKey) != null;
    }

    public final void sendStarted(Handler handler) {
        handler.sendEmptyMessage(2);
    }

    public final void sendStopped(Handler handler) {
        handler.sendEmptyMessage(3);
    }

}
