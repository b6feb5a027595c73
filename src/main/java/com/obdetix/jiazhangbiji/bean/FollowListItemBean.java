package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * One user of a follow or fan list. rel is the follow relation (0 or 2 can be followed; set to 3 once the
 * follow goes through).
 */
public class FollowListItemBean implements Serializable {

    private String userId;
    private int rel;
    private String userNick;
    private String userHeadImg;
    private String userBio;

    public String getUserNick() {
        return userNick;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public String getUserBio() {
        return userBio;
    }

    public String getUserId() {
        return userId;
    }

    public int getRel() {
        return rel;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRel(int rel) {
        this.rel = rel;
    }
}
