/*
 * Collects the values of one login request in a serializable bean of six String fields. Callers
 * fill in the fields they need and read them back unchanged.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class BeanLoginAction implements Serializable {
    private String mobile;
    private String isoCode;
    private String loginAction;
    private String codeRequestId;
    /**
     * Kept as text, as in BeanFeedContent, so no numeric parsing or range check happens here.
     */
    private String childAge;
    /**
     * This field is not marked transient, so serializing an instance writes it out along with the
     * other fields.
     */
    private String token;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    public String getLoginAction() {
        return loginAction;
    }

    public void setLoginAction(String loginAction) {
        this.loginAction = loginAction;
    }

    public String getCodeRequestId() {
        return codeRequestId;
    }

    public void setCodeRequestId(String codeRequestId) {
        this.codeRequestId = codeRequestId;
    }

    public String getChildAge() {
        return childAge;
    }

    public void setChildAge(String childAge) {
        this.childAge = childAge;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
