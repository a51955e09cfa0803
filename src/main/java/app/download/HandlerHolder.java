package app.download;

import java.util.List;

/**
 * Holds the handlers attached to a download, keyed by attach key.
 */
public interface HandlerHolder {

    void startAll();

    void stopKeys(List<Integer> attachKeyList);

    int getHandlerCount();

    boolean hasHandler(int attachKey);
}
