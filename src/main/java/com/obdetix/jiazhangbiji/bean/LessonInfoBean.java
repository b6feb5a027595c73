/*
 * Holds one lesson's sign data as a serializable bean whose private fields are read and written
 * only through plain getter and setter pairs, with no checks or conversion. Nothing is computed:
 * each getter returns what the matching setter last stored, or the Java default (0, 0.0f or null)
 * if it was never set.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class LessonInfoBean implements Serializable {
    private int signCount;

    private String signId;

    private String signLessonCover;

    private String signLessonDescription;

    private String signLessonName;

    /**
     * Kept as a String, so any formatting text is stored as given and no arithmetic is done on it
     * here.
     */
    private String signLessonPrice;

    /**
     * A float, unlike the int counts beside it, so a fractional score such as 4.5 is stored
     * without rounding.
     */
    private float signLessonScore;

    private int signLessonScorePerson;

    public int getSignCount(){
        return signCount;
    }

    public String getSignId(){
        return signId;
    }

    public String getSignLessonCover(){
        return signLessonCover;
    }

    public String getSignLessonDescription(){
        return signLessonDescription;
    }

    public String getSignLessonName(){
        return signLessonName;
    }

    public String getSignLessonPrice(){
        return signLessonPrice;
    }

    public float getSignLessonScore(){
        return signLessonScore;
    }

    public int getSignLessonScorePerson(){
        return signLessonScorePerson;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public void setSignLessonCover(String signLessonCover) {
        this.signLessonCover = signLessonCover;
    }

    public void setSignLessonDescription(String signLessonDescription) {
        this.signLessonDescription = signLessonDescription;
    }

    public void setSignLessonName(String signLessonName) {
        this.signLessonName = signLessonName;
    }

    public void setSignLessonPrice(String signLessonPrice) {
        this.signLessonPrice = signLessonPrice;
    }

    public void setSignLessonScore(float signLessonScore) {
        this.signLessonScore = signLessonScore;
    }

    public void setSignLessonScorePerson(int signLessonScorePerson) {
        this.signLessonScorePerson = signLessonScorePerson;
    }
}
