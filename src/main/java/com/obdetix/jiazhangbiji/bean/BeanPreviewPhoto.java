package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * One photo of a note, review or topic: its url and its size in pixels (0 when unknown).
 */
public class BeanPreviewPhoto implements Serializable {

    private String url;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
