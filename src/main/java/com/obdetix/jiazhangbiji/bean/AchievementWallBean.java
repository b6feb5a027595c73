package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A child's achievement wall: the number of lit achievements and the badges to show.
 */
public class AchievementWallBean implements Serializable {

    private int achievementNum;
    private List<AchievementInfoBean> list;

    public int getAchievementNum() {
        return achievementNum;
    }

    public List<AchievementInfoBean> getList() {
        return list;
    }

    public void setAchievementNum(int achievementNum) {
        this.achievementNum = achievementNum;
    }

    public void setList(List<AchievementInfoBean> list) {
        this.list = list;
    }
}
