/*
 * Holds one profile header as a Serializable data object: scalar profile fields, lists of child
 * info, child achievements and special columns, and the nested SpecialColumnBean type that fills
 * that last list. Each private field is read and written only through its own getter and setter
 * pair. No accessor validates, derives or links fields, so values stay exactly as assigned. Fields
 * never set keep Java defaults: null for strings and lists, 0 for ints, and true only for
 * clickStatus.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure; adding, removing
 * or retyping members changes it, and serialized copies written before the change then fail to
 * deserialize.
 */
public class BeanMineHead implements Serializable {

    private List<BeanChildInfo> childrenInfo;
    /**
     * Declared as ArrayList rather than List, so its setter accepts only an ArrayList; another
     * List implementation must be copied into one first.
     */
    private ArrayList<ChildAchievementBean> childrenAchievement;
    private String gender;
    private int rel;
    private int isBlock;
    private String userBio;
    private String userCity;
    /**
     * The follower, following and liked counts are Strings while userPoint, activityNum and
     * signNum are ints, so arithmetic on the String counts needs parsing first.
     */
    private String userFollowerNum;
    private String userFollowingNum;
    private String userHeadImg;
    private String userId;
    private String userNick;
    private String userNo;
    private int userPoint;
    private String userLikedNum;
    private List<SpecialColumnBean> specialColumn;
    private int activityNum;
    private int signNum;
    private int honorType;
    private String honorTitle;
    /**
     * The only field with an initializer: a new instance reports true from isClickStatus until
     * setClickStatus(false) is called.
     */
    private boolean clickStatus=true;

    /**
     * Returns the stored list itself, not a copy, so a caller adding or removing items changes
     * this bean's contents.
     */
    public ArrayList<ChildAchievementBean> getChildrenAchievement() {
        return childrenAchievement;
    }

    public void setChildrenAchievement(ArrayList<ChildAchievementBean> childrenAchievement) {
        this.childrenAchievement = childrenAchievement;
    }

    public boolean isClickStatus() {
        return clickStatus;
    }

    public void setClickStatus(boolean clickStatus) {
        this.clickStatus = clickStatus;
    }

    public int getSignNum() {
        return signNum;
    }

    public void setSignNum(int signNum) {
        this.signNum = signNum;
    }

    public int getHonorType() {
        return honorType;
    }

    public void setHonorType(int honorType) {
        this.honorType = honorType;
    }

    public String getHonorTitle() {
        return honorTitle;
    }

    public void setHonorTitle(String honorTitle) {
        this.honorTitle = honorTitle;
    }

    public int getIsBlock() {
        return isBlock;
    }

    public void setIsBlock(int isBlock) {
        this.isBlock = isBlock;
    }

    public List<SpecialColumnBean> getSpecialColumn() {
        return specialColumn;
    }

    public void setSpecialColumn(List<SpecialColumnBean> specialColumn) {
        this.specialColumn = specialColumn;
    }

    public String getUserLikedNum() {
        return userLikedNum;
    }

    public void setUserLikedNum(String userLikedNum) {
        this.userLikedNum = userLikedNum;
    }

    public int getActivityNum() {
        return activityNum;
    }

    public void setActivityNum(int activityNum) {
        this.activityNum = activityNum;
    }

    /**
     * Like the other list getters, this hands out the held reference, which is null until
     * setChildrenInfo runs.
     */
    public List<BeanChildInfo> getChildrenInfo() {
        return childrenInfo;
    }

    public void setChildrenInfo(List<BeanChildInfo> childrenInfo) {
        this.childrenInfo = childrenInfo;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getRel() {
        return rel;
    }

    public void setRel(int rel) {
        this.rel = rel;
    }

    public String getUserBio() {
        return userBio;
    }

    public void setUserBio(String userBio) {
        this.userBio = userBio;
    }

    public String getUserCity() {
        return userCity;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public String getUserFollowerNum() {
        return userFollowerNum;
    }

    public void setUserFollowerNum(String userFollowerNum) {
        this.userFollowerNum = userFollowerNum;
    }

    public String getUserFollowingNum() {
        return userFollowingNum;
    }

    public void setUserFollowingNum(String userFollowingNum) {
        this.userFollowingNum = userFollowingNum;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public int getUserPoint() {
        return userPoint;
    }

    public void setUserPoint(int userPoint) {
        this.userPoint = userPoint;
    }


    /**
     * Static, so an instance holds no reference to an enclosing BeanMineHead and can be created on
     * its own. It implements Serializable itself because serializing the outer bean writes each
     * element of specialColumn, and an element class that isn't Serializable makes that fail with
     * NotSerializableException.
     */
    public static class SpecialColumnBean implements Serializable {

        private String content;
        private String desc;
        private String img;
        /**
         * specialColumnId is an int, so an unset instance reports 0 rather than null.
         */
        private int specialColumnId;
        private String specialTitle;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getSpecialColumnId() {
            return specialColumnId;
        }

        public void setSpecialColumnId(int specialColumnId) {
            this.specialColumnId = specialColumnId;
        }

        public String getSpecialTitle() {
            return specialTitle;
        }

        public void setSpecialTitle(String specialTitle) {
            this.specialTitle = specialTitle;
        }
    }
}
