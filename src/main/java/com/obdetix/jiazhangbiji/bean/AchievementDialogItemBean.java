package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

/**
 * What the achievement progress dialog shows, passed to it as a Serializable extra: the
 * achievements that advanced and the gifts that came with them.
 */
public class AchievementDialogItemBean implements Serializable {

    private List<AchievementInfoBean> achievement;
    private List<GiftBean> gift;

    public List<AchievementInfoBean> getAchievement() {
        return achievement;
    }

    public List<GiftBean> getGift() {
        return gift;
    }

    public void setAchievement(List<AchievementInfoBean> achievement) {
        this.achievement = achievement;
    }

    public void setGift(List<GiftBean> gift) {
        this.gift = gift;
    }

    public static class GiftBean implements Serializable {

        private String picFilename;

        public String getPicFilename() {
            return picFilename;
        }

        public void setPicFilename(String picFilename) {
            this.picFilename = picFilename;
        }
    }
}
