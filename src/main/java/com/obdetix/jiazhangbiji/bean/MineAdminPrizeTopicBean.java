package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * The prize topic row of the personal homepage with the user's points and the page that explains them.
 */
public class MineAdminPrizeTopicBean implements Serializable {

    private String title;
    private String long_desc;
    private int userPoint;
    private String userPointUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLong_desc() {
        return long_desc;
    }

    public void setLong_desc(String long_desc) {
        this.long_desc = long_desc;
    }

    public int getUserPoint() {
        return userPoint;
    }

    public void setUserPoint(int userPoint) {
        this.userPoint = userPoint;
    }

    public String getUserPointUrl() {
        return userPointUrl;
    }

    public void setUserPointUrl(String userPointUrl) {
        this.userPointUrl = userPointUrl;
    }
}
