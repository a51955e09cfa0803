/*
 * Shows one toast at a time on the main thread. Each showToast posts a runnable to mainHandler
 * that cancels the toast held in currentToast and then makes and shows a new one on the app
 * context. A new message therefore replaces the visible one instead of waiting behind it.
 */
package app.common;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;

public final class ToastUtil {
    public static Toast currentToast;
    private static final float DENSITY = AppContext.getApp()
            .getResources()
            .getDisplayMetrics()
            .density;
    /**
     * Bound to the main looper, so showToast can be called from any thread.
     */
    public static final Handler mainHandler=new Handler(Looper.getMainLooper());

    public static Toast getCurrentToast() {
        return currentToast;
    }

    public static Toast setCurrentToast(Toast currentToast) {
        ToastUtil.currentToast = currentToast;
        return ToastUtil.currentToast;
    }


    public static void showShortToast(@NonNull CharSequence message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(@NonNull CharSequence message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    /**
     * Reads and clears the shared field without locking, so it should run on the main thread, as
     * the posted runnable does.
     */
    public static void cancelToast() {
        if (currentToast != null) {
            currentToast.cancel();
            currentToast = null;
        }
    }

    public static void showToast(CharSequence message, int duration) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Cancelling first stops an earlier toast from staying on screen under the new
                // one.
                ToastUtil.cancelToast();
                ToastUtil.setCurrentToast(Toast.makeText(AppContext.getApp(), message, duration));
                ToastUtil.getCurrentToast().show();
            }
        });

    }
}
