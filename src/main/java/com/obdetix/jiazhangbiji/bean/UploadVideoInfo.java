package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * The video of a note or review to publish: its uploaded file name, byte size, size in pixels and duration in seconds.
 */
public class UploadVideoInfo implements Serializable {

    private String fileName;
    private long size;
    private int width;
    private int height;
    private long duration;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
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

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
