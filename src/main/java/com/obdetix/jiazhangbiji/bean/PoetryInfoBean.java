/*
 * Holds the poem's id, cover, name, dynasty, author and read count plus two lists. Unlike the
 * other fields, poetryId has a getter but no setter, so it can only be filled by means that write
 * fields directly, such as Java deserialization or reflection.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One poem of the poetry clock-in list, with its achievements and the children who clocked in on it.
 */
public class PoetryInfoBean implements Serializable {

    private String poetryId;
    private String coverImg;
    private String poetryName;
    private String dynasty;
    private String author;
    /**
     * readNum is an int, so it reads 0 until set.
     */
    private int readNum;
    /**
     * The lists are returned as the same ArrayList objects they were set to, not copies, so a
     * caller that changes a returned list changes this bean; either list may be null until set.
     */
    private ArrayList<AchievementInfoBean> achievement;
    private ArrayList<SignChildBean> signedChild;

    public String getPoetryId() {
        return poetryId;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getPoetryName() {
        return poetryName;
    }

    public void setPoetryName(String poetryName) {
        this.poetryName = poetryName;
    }

    public String getDynasty() {
        return dynasty;
    }

    public void setDynasty(String dynasty) {
        this.dynasty = dynasty;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public ArrayList<AchievementInfoBean> getAchievement() {
        return achievement;
    }

    public void setAchievement(ArrayList<AchievementInfoBean> achievement) {
        this.achievement = achievement;
    }

    public ArrayList<SignChildBean> getSignedChild() {
        return signedChild;
    }

    public void setSignedChild(ArrayList<SignChildBean> signedChild) {
        this.signedChild = signedChild;
    }
}
