/*
 * Wraps a single title string, which getTitle returns exactly as it was set, or null.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * One line of the circle marquee.
 */
public class HomeCircleMarqueeBean implements Serializable {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
