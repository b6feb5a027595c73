/*
 * Holds three strings from the topic data and one boolean that only this object changes; the
 * boolean's getter is named isSelect and its setter setSelect, following the JavaBean pattern for
 * a boolean.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * One knowledge topic offered on the guide page (getDefaultKnowledge). isSelect is local
 * selection state.
 */
public class GuideTopicBean implements Serializable {

    private String knowledgeId;
    private String knowledgeName;
    private String bgImg;
    /**
     * Starts false on every new instance, so a topic is unselected until setSelect(true) is
     * called.
     */
    private boolean isSelect;

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public String getBgImg() {
        return bgImg;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
