// Stand-in for the DSP video SDK's play listener (plain local replacement, not the real SDK).
package dsp.video.api.listener;

public interface VideoPlayListener {

    void onShow(String appname);

    void onClick(String appname);

    void onClose(String appname);

    void onDownloadStart();

    void onDownloadEnd();

    void onDownloadError();

    void onInstallStart(int videoid);

    void onInstallFinish(int videoid);
}
