/*
 * Marker types for download lifecycle stages and a listener that receives callback objects.
 */
package app.download;

public interface DownloadCallbacks {

    interface Started {}

    interface Completed {}

    interface Paused {}

    interface Listener {
        void onEvent(DownloadCallbacks cb);
    }

}
