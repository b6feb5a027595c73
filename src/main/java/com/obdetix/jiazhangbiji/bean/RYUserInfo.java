/*
 * Holds one user's chat profile as three Strings: the id, the nickname and the avatar address. All
 * three start null and the accessors store and return them unchanged, so a missing nickname or
 * avatar comes back as null.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * The chat profile of one user (app_v1/chat/getChatroomUserInfo answers a map of userId to this).
 */
public class RYUserInfo implements Serializable {

    private String userId;
    private String userNick;
    private String userHeadImg;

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

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }
}
