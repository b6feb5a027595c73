/*
 * Holds two separate lists of SocialCircleBean: the joined circles and the recommended ones. Each
 * list starts null, so a caller must handle a missing list as well as an empty one.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The answer of app_v1/circle/joined: the circles the user joined and the recommended ones.
 */
public class SocialCircleListBean implements Serializable {

    private ArrayList<SocialCircleBean> joinedCircle;
    private ArrayList<SocialCircleBean> recmdCircle;

    public ArrayList<SocialCircleBean> getJoinedCircle() {
        return joinedCircle;
    }

    public void setJoinedCircle(ArrayList<SocialCircleBean> joinedCircle) {
        this.joinedCircle = joinedCircle;
    }

    /**
     * Nothing here merges the two lists or removes a circle that appears in both.
     */
    public ArrayList<SocialCircleBean> getRecmdCircle() {
        return recmdCircle;
    }

    public void setRecmdCircle(ArrayList<SocialCircleBean> recmdCircle) {
        this.recmdCircle = recmdCircle;
    }
}
