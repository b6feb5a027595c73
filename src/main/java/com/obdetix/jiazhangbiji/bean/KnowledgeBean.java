/*
 * Six plain fields, four strings and two counts, each read and written through its own getter and
 * setter with no checks or derived values; the counts are held as given and are not summed or
 * compared here.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * A knowledge point: its id, title and intro, the list cover bgImg, and how many notes and grow plans it gathers.
 */
public class KnowledgeBean implements Serializable {

    private String knowledgeId;
    private String title;
    private String intro;
    private String bgImg;
    /**
     * Both counts are int, so a new instance reads 0 for each until set, and a count above
     * 2147483647 cannot be held.
     */
    private int noteNum;
    private int growPlanNum;

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public int getNoteNum() {
        return noteNum;
    }

    public void setNoteNum(int noteNum) {
        this.noteNum = noteNum;
    }

    public int getGrowPlanNum() {
        return growPlanNum;
    }

    public void setGrowPlanNum(int growPlanNum) {
        this.growPlanNum = growPlanNum;
    }
}
