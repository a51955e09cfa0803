/*
 * Holds one video ad: the video's id, download address and page, plus the promoted app's name,
 * package name, download and icon addresses and whether it is installed. Values arrive only
 * through setters; nothing here derives or checks them.
 */
package ad.video.bean;

/**
 * 视频广告信息
 */
public class VideoAdBean {

    /**
     * Stays 0 until setVideoId is called, so an unset bean reports id 0.
     */
    private int videoId;
    private String videoDownloadUrl;
    private String videoPage;
    private String apkName;
    private String apkPkgName;
    private String apkDownUrl;
    private String apkIcoUrl;
    /**
     * A stored flag only; the bean never looks at the device, so it holds whatever the last
     * setInstalled call wrote.
     */
    private boolean installed;

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getVideoDownloadUrl() {
        return videoDownloadUrl;
    }

    public void setVideoDownloadUrl(String videoDownloadUrl) {
        this.videoDownloadUrl = videoDownloadUrl;
    }

    public void setVideoPage(String videoPage) {
        this.videoPage = videoPage;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public String getApkPkgName() {
        return apkPkgName;
    }

    public void setApkPkgName(String apkPkgName) {
        this.apkPkgName = apkPkgName;
    }

    public void setApkDownUrl(String apkDownUrl) {
        this.apkDownUrl = apkDownUrl;
    }

    public void setApkIcoUrl(String apkIcoUrl) {
        this.apkIcoUrl = apkIcoUrl;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }
}
