package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * One followed user. rel is the follow relation (0 or 2 can be followed; set to 3 once the
 * follow goes through).
 */
public class FollowListItemBean implements Serializable {

    private String userId;
    private int rel;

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
