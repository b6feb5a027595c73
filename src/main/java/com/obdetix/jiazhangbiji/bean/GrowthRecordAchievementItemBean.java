package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * One achievement in the growth report: its icon, how many of its items there are and how
 * many were done by the end of last month and of this month.
 */
public class GrowthRecordAchievementItemBean implements Serializable {

    private String achievementIcon;
    private int achievementTotalNum;
    private int beforeMonthFinishNum;
    private int thisMonthFinishNum;

    public String getAchievementIcon() {
        return achievementIcon;
    }

    public int getAchievementTotalNum() {
        return achievementTotalNum;
    }

    public int getBeforeMonthFinishNum() {
        return beforeMonthFinishNum;
    }

    public int getThisMonthFinishNum() {
        return thisMonthFinishNum;
    }

    public void setAchievementIcon(String achievementIcon) {
        this.achievementIcon = achievementIcon;
    }

    public void setAchievementTotalNum(int achievementTotalNum) {
        this.achievementTotalNum = achievementTotalNum;
    }

    public void setBeforeMonthFinishNum(int beforeMonthFinishNum) {
        this.beforeMonthFinishNum = beforeMonthFinishNum;
    }

    public void setThisMonthFinishNum(int thisMonthFinishNum) {
        this.thisMonthFinishNum = thisMonthFinishNum;
    }
}
