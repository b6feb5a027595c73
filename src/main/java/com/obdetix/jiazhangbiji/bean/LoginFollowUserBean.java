/*
 * Carries one user's profile and follow state as a serializable bean. Each accessor stores or
 * returns its value unchanged, and fields keep Java defaults (false, 0, null) until set.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class LoginFollowUserBean implements Serializable {
    private String honorTitle;
    private int honorType;
    /**
     * This boolean field is exposed under the bean property name follow: isFollow() reads it and
     * setFollow writes it, so JavaBeans introspection sees a property named follow rather than
     * isFollow.
     */
    private boolean isFollow;
    /**
     * A plain int with no bounds check; zero or a negative value is stored as is.
     */
    private int nums;
    private boolean sameAge;
    private String userBio;
    private String userHeadImg;
    private String userId;
    private String userLongRec;
    private String userNick;

    public String getHonorTitle() {
        return this.honorTitle;
    }

    public int getHonorType() {
        return this.honorType;
    }

    public int getNums() {
        return this.nums;
    }

    public String getUserBio() {
        return this.userBio;
    }

    public String getUserHeadImg() {
        return this.userHeadImg;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUserLongRec() {
        return this.userLongRec;
    }

    public String getUserNick() {
        return this.userNick;
    }

    public boolean isFollow() {
        return this.isFollow;
    }

    public boolean isSameAge() {
        return this.sameAge;
    }

    public void setFollow(boolean follow) {
        this.isFollow = follow;
    }

    public void setHonorTitle(String honorTitle) {
        this.honorTitle = honorTitle;
    }

    public void setHonorType(int honorType) {
        this.honorType = honorType;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public void setSameAge(boolean sameAge) {
        this.sameAge = sameAge;
    }

    public void setUserBio(String userBio) {
        this.userBio = userBio;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserLongRec(String userLongRec) {
        this.userLongRec = userLongRec;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }
}
