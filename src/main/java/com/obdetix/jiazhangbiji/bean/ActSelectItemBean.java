/*
 * Holds one featured-activity message for display: its image, summary, time, read state and a deep
 * link to open. Only the time, image, summary and read state have setters, so only those can
 * change after the bean is built. The id and the deep link can only be read.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * One featured-activity message. createTime is in seconds; hasRead has the getter getHasRead so
 * Kotlin reads it as hasRead.
 */
public class ActSelectItemBean implements Serializable {

    private String activityId;
    private String deepLink;
    private long createTime;
    private String activityImg;
    private String activitySummary;
    private boolean hasRead;

    public String getActivityId() {
        return activityId;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getActivityImg() {
        return activityImg;
    }

    public String getActivitySummary() {
        return activitySummary;
    }

    public boolean getHasRead() {
        return hasRead;
    }

    /**
     * Takes seconds, the same unit as the field.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }

    public void setActivitySummary(String activitySummary) {
        this.activitySummary = activitySummary;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }
}
