package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * A child as the growth report and the child picker show it. startSignTime is the text of
 * when the growth record began (empty when it has not).
 */
public class GrowthRecordUserInfoBean implements Serializable {

    private String childId;
    private String childNick;
    private String childHeadImg;
    private String startSignTime;

    public String getChildId() {
        return childId;
    }

    public String getChildNick() {
        return childNick;
    }

    public String getChildHeadImg() {
        return childHeadImg;
    }

    public String getStartSignTime() {
        return startSignTime;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setChildNick(String childNick) {
        this.childNick = childNick;
    }

    public void setChildHeadImg(String childHeadImg) {
        this.childHeadImg = childHeadImg;
    }

    public void setStartSignTime(String startSignTime) {
        this.startSignTime = startSignTime;
    }
}
