package com.obdetix.jiazhangbiji.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

/**
 * One row of the growth handbook list. The page adds marker rows by itemType (1 header, 2 no
 * entries yet, 3 footer) around the knowledge entries of the reply. An entry (knowledgeId set) is
 * a collection the child has joined (itemType 1) or may join (2), with its progress.
 */
public class GrowthHandbookItemBean implements Serializable, MultiItemEntity {

    private int itemType;
    private String knowledgeId;
    private String title;
    private String intro;
    private String bgImg;
    private int finishNum;
    private int totalNum;
    private String rateTxt;
    private String achievementName;
    private String achievementIcon;

    public GrowthHandbookItemBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getBgImg() {
        return bgImg;
    }

    public int getFinishNum() {
        return finishNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public String getRateTxt() {
        return rateTxt;
    }

    public String getAchievementName() {
        return achievementName;
    }

    public String getAchievementIcon() {
        return achievementIcon;
    }
}
