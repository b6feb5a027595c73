/*
 * Holds the user's head image, nick and userNo as strings, plus four ints: a badge type and three
 * counts. Each getter returns its field as the setter stored it; no count is formatted, bounded or
 * checked for being negative here.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * The person block at the top of the personal homepage.
 */
public class MineAdminPerInfoBean implements Serializable {

    private String userHeadImg;
    private String userNick;
    /**
     * A string, so any leading zeros or letters in it are kept as given.
     */
    private String userNo;
    /** 2 expert badge, 3 star badge, anything else none. */
    private int honorType;
    /**
     * The three counts are int, so a new instance reads 0 followers, 0 following and 0 likes until
     * set; they are independent, and nothing keeps them in step.
     */
    private int userFollowerNum;
    private int userFollowingNum;
    private int userLikedNum;

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public int getHonorType() {
        return honorType;
    }

    public void setHonorType(int honorType) {
        this.honorType = honorType;
    }

    public int getUserFollowerNum() {
        return userFollowerNum;
    }

    public void setUserFollowerNum(int userFollowerNum) {
        this.userFollowerNum = userFollowerNum;
    }

    public int getUserFollowingNum() {
        return userFollowingNum;
    }

    public void setUserFollowingNum(int userFollowingNum) {
        this.userFollowingNum = userFollowingNum;
    }

    public int getUserLikedNum() {
        return userLikedNum;
    }

    public void setUserLikedNum(int userLikedNum) {
        this.userLikedNum = userLikedNum;
    }
}
