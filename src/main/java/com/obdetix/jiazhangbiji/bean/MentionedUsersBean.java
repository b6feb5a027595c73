/*
 * Three strings, the user's id, nick and image, each returned by its getter just as its setter
 * stored it; nothing here checks that they belong together, and any may be null until set.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * A user mentioned (@) in a note or a comment.
 */
public class MentionedUsersBean implements Serializable {

    private String userId;
    private String userNick;
    private String userImg;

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

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }
}
