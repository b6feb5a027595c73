package com.obdetix.jiazhangbiji.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

/**
 * One card of the achievement strip on the mine and personal pages: a child with the number
 * of achievements lit, those in progress and a recommended one. The page adds its own cards
 * by itemType (1 the recommendation alone for a user without a child, 2 the add card); cards
 * from the server keep itemType 0.
 */
public class ChildAchievementBean implements Serializable, MultiItemEntity {

    private int achievementNum;
    private BeanChildInfo childInfo;
    private List<AchievementInfoBean> achievement;
    private int finishNum;
    private String achievementRateTxt;
    private AchievementInfoBean recommend;
    private String tips;
    private int itemType;

    public ChildAchievementBean(int achievementNum, BeanChildInfo childInfo, List<AchievementInfoBean> achievement, int finishNum, String achievementRateTxt, AchievementInfoBean recommend, String tips, int itemType) {
        this.achievementNum = achievementNum;
        this.childInfo = childInfo;
        this.achievement = achievement;
        this.finishNum = finishNum;
        this.achievementRateTxt = achievementRateTxt;
        this.recommend = recommend;
        this.tips = tips;
        this.itemType = itemType;
    }

    public int getAchievementNum() {
        return achievementNum;
    }

    public BeanChildInfo getChildInfo() {
        return childInfo;
    }

    public List<AchievementInfoBean> getAchievement() {
        return achievement;
    }

    public int getFinishNum() {
        return finishNum;
    }

    public String getAchievementRateTxt() {
        return achievementRateTxt;
    }

    public AchievementInfoBean getRecommend() {
        return recommend;
    }

    public String getTips() {
        return tips;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setAchievementNum(int achievementNum) {
        this.achievementNum = achievementNum;
    }

    public void setChildInfo(BeanChildInfo childInfo) {
        this.childInfo = childInfo;
    }

    public void setAchievement(List<AchievementInfoBean> achievement) {
        this.achievement = achievement;
    }

    public void setFinishNum(int finishNum) {
        this.finishNum = finishNum;
    }

    public void setAchievementRateTxt(String achievementRateTxt) {
        this.achievementRateTxt = achievementRateTxt;
    }

    public void setRecommend(AchievementInfoBean recommend) {
        this.recommend = recommend;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
