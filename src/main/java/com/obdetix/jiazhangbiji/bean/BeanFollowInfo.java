/*
 * Carries one user's profile fields in a serializable bean; each getter returns exactly what the
 * matching setter last stored, with no checks.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class BeanFollowInfo implements Serializable {
    private String userNick;
    /**
     * An int here, whereas BeanFeedContent keeps userId as a String, so comparing the two needs a
     * conversion such as String.valueOf. An unset id reads 0, which cannot be told apart from a
     * real id of 0.
     */
    private int userId;
    private String honorTitle;
    private String userHeadImg;
    private String userBio;

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getHonorTitle() {
        return honorTitle;
    }

    public void setHonorTitle(String honorTitle) {
        this.honorTitle = honorTitle;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public String getUserBio() {
        return userBio;
    }

    public void setUserBio(String userBio) {
        this.userBio = userBio;
    }
}
