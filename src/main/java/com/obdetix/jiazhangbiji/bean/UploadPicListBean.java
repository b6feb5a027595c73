/*
 * Serializable holder for one picture entry: a name string plus an integer width and height, read
 * and written only through plain getters and setters, with no checks on any value.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class UploadPicListBean implements Serializable {
    private String pic_name;
    private int width;
    private int height;
    public String getPic_name() {
        return pic_name;
    }
    public void setPic_name(String pic_name) {
        this.pic_name = pic_name;
    }
    public int getWidth() {
        return width;
    }
    public void setWidth(int width) {
        this.width = width;
    }
    public int getHeight() {
        return height;
    }
    public void setHeight(int height) {
        this.height = height;
    }
}
