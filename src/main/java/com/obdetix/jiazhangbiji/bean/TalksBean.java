/*
 * Holds the two Strings of the talks dialog, a title and a body text. Both start null and are
 * stored and returned unchanged.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * Title and text of the talks dialog.
 */
public class TalksBean implements Serializable {

    private String title;
    private String desc;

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
}
