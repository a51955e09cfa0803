/*
 * Routes permission results to a PermissionCallback stored at index requestCode. When none is
 * found, it writes them into pendingResults and wakes any threads waiting on lock.
 */
package app.common;

import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 请求权限管理工具类
 */

public class PermissionUtils {
    public static int[] pendingResults;

    public static List<PermissionCallback> callbacks = new ArrayList<>();
    public static Object lock = new Object();

    public static void onRequestPermissionsResult(int requestCode,
                                                  String[] permissions, int[] grantResults) {
        System.out.println("requestCode=" + requestCode + " permissions-leng=" + permissions.length);

        // Without a callback, each slot of pendingResults holding -2 takes the next grant result
        // in order: [0,-2,-2] with [0,-1] becomes [0,0,-1]. pendingResults must be non-null on
        // this path.
        PermissionCallback callback = requestCode < callbacks.size() ? callbacks.get(requestCode) : null;
        if (callback == null) {
            int grantedIndex = 0;
            for (int i = 0; i < pendingResults.length; i++) {
                if (pendingResults[i] == -2) {
                    pendingResults[i] = grantResults[grantedIndex++];
                }
            }
            // notifyAll must run while holding lock's monitor or it throws
            // IllegalMonitorStateException.
            synchronized (lock) {
                try {
                    lock.notifyAll();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            }
        }

        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                callback.onGranted(permissions[i]);
            } else {
                callback.onDenied(permissions[i]);
            }
        }
    }

    public interface PermissionCallback {
        void onGranted(String permission);

        void onDenied(String permission);
    }
}
