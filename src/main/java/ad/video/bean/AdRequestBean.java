/*
 * Carries the group key of an ad request in one mutable field.
 */
package ad.video.bean;

/**
 * 广告请求参数
 */
public class AdRequestBean {

    private String groupKey;

    public String getGroupKey() {
        return groupKey;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }
}
