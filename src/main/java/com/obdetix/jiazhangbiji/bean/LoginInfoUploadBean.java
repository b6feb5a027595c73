/*
 * Bundles the values of one login upload into a serializable bean: phone with isoCode,
 * codeRequestId, token, wxUnionId, nickname, head image, gender, child data and a list of
 * followUid entries. Accessors only store and return values; no field is validated or required
 * here, so any left unset stays null or 0.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

public class LoginInfoUploadBean implements Serializable {
    /**
     * Holds a RegisterChildInfo reference alongside the separate childAge String; nothing here
     * keeps the two consistent.
     */
    private RegisterChildInfo child;
    private String childAge;
    private String codeRequestId;
    /**
     * setFollowUid stores the caller's list reference, not a copy, so later changes to that list
     * show through getFollowUid; null is stored as is.
     */
    private List<String> followUid;
    /**
     * An int with no range check; it stays 0 until set.
     */
    private int gender;
    private String isoCode;
    private String phone;
    private String token;
    private String userHeadImg;
    private String userNick;
    private String wxUnionId;

    public RegisterChildInfo getChild() {
        return this.child;
    }

    public String getChildAge() {
        return this.childAge;
    }

    public String getCodeRequestId() {
        return this.codeRequestId;
    }

    public List<String> getFollowUid() {
        return this.followUid;
    }

    public int getGender() {
        return this.gender;
    }

    public String getIsoCode() {
        return this.isoCode;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getToken() {
        return this.token;
    }

    public String getUserHeadImg() {
        return this.userHeadImg;
    }

    public String getUserNick() {
        return this.userNick;
    }

    public String getWxUnionId() {
        return this.wxUnionId;
    }

    public void setChild(RegisterChildInfo child) {
        this.child = child;
    }

    public void setChildAge(String childAge) {
        this.childAge = childAge;
    }

    public void setCodeRequestId(String codeRequestId) {
        this.codeRequestId = codeRequestId;
    }

    public void setFollowUid(List<String> followUid) {
        this.followUid = followUid;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public void setWxUnionId(String wxUnionId) {
        this.wxUnionId = wxUnionId;
    }
}
