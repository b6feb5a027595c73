package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The reply of getChildAchievement (the achievement poster): the child, how many achievements
 * it has lit and those achievements.
 */
public class AchievementShowBean implements Serializable {

    private BeanChildInfo childInfo;
    private int achievementNum;
    private List<AchievementInfoBean> list;

    public BeanChildInfo getChildInfo() {
        return childInfo;
    }

    public int getAchievementNum() {
        return achievementNum;
    }

    public List<AchievementInfoBean> getList() {
        return list;
    }
}
