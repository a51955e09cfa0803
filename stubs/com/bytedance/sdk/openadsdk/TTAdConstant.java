// Stand-in for the ad SDK's TTAdConstant (plain local replacement, not the real SDK): the constants the app uses.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {

    int VERTICAL = 1;

    /** What a click on the ad does: open a page in the browser (the stand-in ads' type). */
    int INTERACTION_TYPE_BROWSER = 2;
    /** What a click on the ad does: download an app. */
    int INTERACTION_TYPE_DOWNLOAD = 4;

    enum RitScenes {
        CUSTOMIZE_SCENES,
        GAME_GIFT_BONUS
    }
}
