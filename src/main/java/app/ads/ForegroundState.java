/*
 * Shared foreground flag, true at start, cleared once no activity remains started.
 */
package app.ads;

/**
 * @Description:前台/后台状态缓存
 */
public final class ForegroundState {
    public static boolean isForeground = true;
}
