/*
 * Holds a nickname and a head image string for one person entry; both start null and are set only
 * through setters, with no checks.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class JoinContentBean implements Serializable {

    private String nickName;
    private String userHeadImg;

    public String getNickName() {
        return nickName;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }
}
