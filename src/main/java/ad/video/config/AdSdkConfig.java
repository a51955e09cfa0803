package ad.video.config;

/**
 * 视频广告 SDK 配置
 */
public class AdSdkConfig {

    public static void init() {
    }
}
