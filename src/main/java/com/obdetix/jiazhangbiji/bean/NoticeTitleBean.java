/*
 * Stores a header title and a deep link string with plain accessors; nothing here checks or parses
 * the link, so any string is stored as given.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class NoticeTitleBean implements Serializable {
    private String title;       //是	字符串	header标题
    private String deepLink;    //是	字符串	跳转详情的deepLink

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
