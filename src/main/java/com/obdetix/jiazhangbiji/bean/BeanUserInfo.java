/*
 * Holds one user's profile as flat fields, each with a matching getter and setter: identity
 * (userId, userNick, head image), city and province names and ids, several int flags and counters,
 * two token strings, a list of BeanChildInfo and a nested UserSubDescBean. No method validates,
 * converts or derives anything, so each getter returns exactly what its setter last stored, and
 * unset fields read as null or 0. Because the class is Serializable, BeanChildInfo and
 * UserSubDescBean must also be serializable for Java serialization to succeed.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息
 */
public class BeanUserInfo implements Serializable {
    /**
     * Kept as the raw string; nothing here parses it or checks its format.
     */
    private String birthday;
    /**
     * The int fields from here through signNum are stored as given, with no range checks. An unset
     * one reads as 0, which looks the same as an explicit 0.
     */
    private int followedStatus;
    private int gender;
    private String honorTitle;
    private int userPoint;
    private int honorType;
    /**
     * Null until set; no empty-list default is created.
     */
    private List<BeanChildInfo> childInfo;
    /**
     * This field name begins with a capital letter, unlike the others, yet its accessors are still
     * named getHeadImgFile and setHeadImgFile.
     */
    private String HeadImgFile;
    private int isReal;
    private int isSelect;
    private int regFollow;
    private int rel;
    /**
     * rongCloudToken and token are two separate strings, and nothing in this class links them.
     */
    private String rongCloudToken;
    private int sameAge;
    private int signNum;
    private String token;
    private String userBio;
    /**
     * userCity, userCityId and userCityShow are each set on their own, so nothing here keeps them
     * consistent with each other. The same holds for userProvinceId and userProvinceName.
     */
    private String userCity;
    private String userCityId;
    private String userCityShow;
    private String userHeadImg;
    /**
     * Held as a String, so comparing two users' ids needs equals rather than ==.
     */
    private String userId;
    private String userNick;
    private String userProvinceId;
    private String userProvinceName;
    private UserSubDescBean userSubDesc;

    public String getBirthday() {
        return birthday;
    }

    public int getFollowedStatus() {
        return followedStatus;
    }

    public String getHeadImgFile() {
        return HeadImgFile;
    }

    public int getHonorType() {
        return honorType;
    }

    public String getRongCloudToken() {
        return rongCloudToken;
    }

    public UserSubDescBean getUserSubDesc() {
        return userSubDesc;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setFollowedStatus(int followedStatus) {
        this.followedStatus = followedStatus;
    }

    /**
     * The parameter differs from the field only in case, so the plain assignment reaches the field
     * without this.
     */
    public void setHeadImgFile(String headImgFile) {
        HeadImgFile = headImgFile;
    }

    public void setHonorType(int honorType) {
        this.honorType = honorType;
    }

    public void setRongCloudToken(String rongCloudToken) {
        this.rongCloudToken = rongCloudToken;
    }

    public void setUserSubDesc(UserSubDescBean userSubDesc) {
        this.userSubDesc = userSubDesc;
    }

    public int getUserPoint() {
        return userPoint;
    }

    public void setUserPoint(int userPoint) {
        this.userPoint = userPoint;
    }

    public String getHonorTitle() {
        return honorTitle;
    }

    public void setHonorTitle(String honorTitle) {
        this.honorTitle = honorTitle;
    }

    public List<BeanChildInfo> getChildInfo() {
        return childInfo;
    }

    public void setChildInfo(List<BeanChildInfo> childInfo) {
        this.childInfo = childInfo;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getIsReal() {
        return isReal;
    }

    public void setIsReal(int isReal) {
        this.isReal = isReal;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public int getRegFollow() {
        return regFollow;
    }

    public void setRegFollow(int regFollow) {
        this.regFollow = regFollow;
    }

    public int getRel() {
        return rel;
    }

    public void setRel(int rel) {
        this.rel = rel;
    }

    public int getSameAge() {
        return sameAge;
    }

    public void setSameAge(int sameAge) {
        this.sameAge = sameAge;
    }

    public int getSignNum() {
        return signNum;
    }

    public void setSignNum(int signNum) {
        this.signNum = signNum;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public String getUserCityId() {
        return userCityId;
    }

    public void setUserCityId(String userCityId) {
        this.userCityId = userCityId;
    }

    public String getUserCityShow() {
        return userCityShow;
    }

    public void setUserCityShow(String userCityShow) {
        this.userCityShow = userCityShow;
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

    public String getUserProvinceId() {
        return userProvinceId;
    }

    public void setUserProvinceId(String userProvinceId) {
        this.userProvinceId = userProvinceId;
    }

    public String getUserProvinceName() {
        return userProvinceName;
    }

    public void setUserProvinceName(String userProvinceName) {
        this.userProvinceName = userProvinceName;
    }
}
