/*
 * Child profile data: head image, nickname, gender as an int, age and birthday as strings, and an
 * accessUrl string. The class has getters and setters only, with no validation.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class RegisterChildInfo implements Serializable {
    private String childHeadImg;
    private String childNick;
    private int    gender;
    private String childAge;
    private String birthday;
    private String accessUrl;

    public String getAccessUrl() {
        return accessUrl;
    }

    /**
     * The accessor pair is named BirthdayStr but reads and writes the birthday field. Tools that
     * map by field see birthday, while those that map by accessor see birthdayStr.
     */
    public String getBirthdayStr() {
        return birthday;
    }

    public String getChildAge() {
        return childAge;
    }

    public String getChildHeadImg() {
        return childHeadImg;
    }

    public String getChildNick() {
        return childNick;
    }

    public int getGender() {
        return gender;
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }

    public void setBirthdayStr(String birthday) {
        this.birthday = birthday;
    }

    public void setChildAge(String childAge) {
        this.childAge = childAge;
    }

    public void setChildHeadImg(String childHeadImg) {
        this.childHeadImg = childHeadImg;
    }

    public void setChildNick(String childNick) {
        this.childNick = childNick;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
