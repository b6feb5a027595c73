/*
 * Three strings with a getter and setter each; title and desc are text for the row, and deeplink
 * is a link string that this class stores as given, without parsing or checking it.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * The activity row of the personal homepage; deeplink is opened through UriRouter.
 */
public class MineAdminActivityBean implements Serializable {

    private String title;
    private String desc;
    private String deeplink;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }
}
