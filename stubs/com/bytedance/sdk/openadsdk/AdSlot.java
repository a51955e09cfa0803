// Stand-in for the ad SDK's AdSlot (plain local replacement, not the real SDK): holds what the app asks for.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    public String codeId;
    public boolean supportDeepLink;
    public int imgAcceptedWidth;
    public int imgAcceptedHeight;
    public String rewardName;
    public int rewardAmount;
    public String userID;
    public String mediaExtra;
    public int orientation;
    public int adCount = 1;
    public float expressViewAcceptedWidth;
    public float expressViewAcceptedHeight;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            slot.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imgAcceptedWidth = width;
            slot.imgAcceptedHeight = height;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userID) {
            slot.userID = userID;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressViewAcceptedWidth = width;
            slot.expressViewAcceptedHeight = height;
            return this;
        }

        /**
         * Returns the one AdSlot this Builder has been filling, not a fresh object, so setters
         * called after build() still change it; the SDK's build() makes a new AdSlot.
         */
        public AdSlot build() {
            return slot;
        }
    }
}
