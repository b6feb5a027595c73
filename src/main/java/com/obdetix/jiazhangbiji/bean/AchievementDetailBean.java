package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One child's achievements as pages of the detail screen. selfShow tells whether the child
 * belongs to the viewer; its getter is getSelfShow so Kotlin reads it as selfShow.
 */
public class AchievementDetailBean implements Serializable {

    private boolean selfShow;
    private List<AchievementInfoBean> achievementDetail;

    public boolean getSelfShow() {
        return selfShow;
    }

    public List<AchievementInfoBean> getAchievementDetail() {
        return achievementDetail;
    }

    public void setSelfShow(boolean selfShow) {
        this.selfShow = selfShow;
    }

    public void setAchievementDetail(List<AchievementInfoBean> achievementDetail) {
        this.achievementDetail = achievementDetail;
    }
}
