package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * The shared reply of many small endpoints; each caller reads the one field its endpoint fills:
 * status (follow, like, collect, block), id (a new comment), total, location, token, result, and
 * the two switches of the app config.
 */
public class CommonParameterBean implements Serializable {

    private int status;
    private String id;
    private int total;
    private String location;
    private String token;
    private boolean result;
    private int shareSwitch;
    private int signGuideSwitch;

    public int getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public int getTotal() {
        return total;
    }

    public String getLocation() {
        return location;
    }

    public String getToken() {
        return token;
    }

    public boolean isResult() {
        return result;
    }

    public int getShareSwitch() {
        return shareSwitch;
    }

    public int getSignGuideSwitch() {
        return signGuideSwitch;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setShareSwitch(int shareSwitch) {
        this.shareSwitch = shareSwitch;
    }

    public void setSignGuideSwitch(int signGuideSwitch) {
        this.signGuideSwitch = signGuideSwitch;
    }
}
