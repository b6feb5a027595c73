/*
 * Holds one author's profile as plain fields, each with a getter and a setter: identity and
 * display strings, counters for follows, notes, likes and points, honor data, and a nested
 * UserSubDescBean. No method computes or checks anything, so every value is whatever the last
 * setter call stored. Unset ints read as 0 and unset references read as null. The class implements
 * Serializable without declaring serialVersionUID, so the JVM derives one from the class shape,
 * and adding or removing a field stops older serialized copies from being read.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class AuthorInfoBean implements Serializable{
    /**
     * Status is a String here, so the int STATUS_ constants of BaseSerializableBean cannot be
     * compared with it directly; it must be compared as text.
     */
    private String status;
    private String userId;
    /**
     * The field name starts with a capital letter, and setHeadImgFile assigns it without this.
     * because its parameter headImgFile differs only in case. If either name is renamed to match
     * the other, the assignment writes the parameter to itself and the field stays null.
     */
    private String HeadImgFile;
    private String userCity;
    /**
     * Birthday is an int, whose maximum is about 2.1 billion, so it cannot hold a 13-digit
     * millisecond timestamp; this code does not fix its unit.
     */
    private int birthday;
    private int gender;
    private int userCityId;
    /**
     * These int counters default to 0 when never set, so a 0 does not show whether the value was
     * absent or really zero.
     */
    private int userFollowingNum;
    private int userNoteNum;
    private int userPoint;
    private int userLikedNum;
    private int userFollowerNum;
    private String honorTitle;

    private String userHeadImg;
    private String userNick;
    private String userBio;
    private String userNo;

    //粉丝头衔赋能等级
    private int honorType;
    //点赞数
    private int pushLikeNum;
    //  个人笔记点赞数
    private int pushLikeNote;
    //课程点赞数
    private int pushLikeSbj;

    /**
     * The getter returns this same object, so changes made through it show up in this bean.
     */
    private UserSubDescBean userSubDesc;

    public int getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public String getHeadImgFile() {
        return HeadImgFile;
    }

    public String getHonorTitle() {
        return honorTitle;
    }

    public int getHonorType() {
        return honorType;
    }

    public int getPushLikeNote() {
        return pushLikeNote;
    }

    public int getPushLikeNum() {
        return pushLikeNum;
    }

    public int getPushLikeSbj() {
        return pushLikeSbj;
    }

    public String getStatus() {
        return status;
    }

    public String getUserBio() {
        return userBio;
    }

    public String getUserCity() {
        return userCity;
    }

    public int getUserCityId() {
        return userCityId;
    }

    public int getUserFollowerNum() {
        return userFollowerNum;
    }

    public int getUserFollowingNum() {
        return userFollowingNum;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserLikedNum() {
        return userLikedNum;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getUserNo() {
        return userNo;
    }

    public int getUserNoteNum() {
        return userNoteNum;
    }

    public int getUserPoint() {
        return userPoint;
    }

    public UserSubDescBean getUserSubDesc() {
        return userSubDesc;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadImgFile(String headImgFile) {
        HeadImgFile = headImgFile;
    }

    public void setHonorTitle(String honorTitle) {
        this.honorTitle = honorTitle;
    }

    public void setHonorType(int honorType) {
        this.honorType = honorType;
    }

    public void setPushLikeNote(int pushLikeNote) {
        this.pushLikeNote = pushLikeNote;
    }

    public void setPushLikeNum(int pushLikeNum) {
        this.pushLikeNum = pushLikeNum;
    }

    public void setPushLikeSbj(int pushLikeSbj) {
        this.pushLikeSbj = pushLikeSbj;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserBio(String userBio) {
        this.userBio = userBio;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public void setUserCityId(int userCityId) {
        this.userCityId = userCityId;
    }

    public void setUserFollowerNum(int userFollowerNum) {
        this.userFollowerNum = userFollowerNum;
    }

    public void setUserFollowingNum(int userFollowingNum) {
        this.userFollowingNum = userFollowingNum;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserLikedNum(int userLikedNum) {
        this.userLikedNum = userLikedNum;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setUserNoteNum(int userNoteNum) {
        this.userNoteNum = userNoteNum;
    }

    public void setUserPoint(int userPoint) {
        this.userPoint = userPoint;
    }

    /**
     * Stores the reference as given, without copying, so the caller and this bean share one
     * UserSubDescBean.
     */
    public void setUserSubDesc(UserSubDescBean userSubDesc) {
        this.userSubDesc = userSubDesc;
    }
}
