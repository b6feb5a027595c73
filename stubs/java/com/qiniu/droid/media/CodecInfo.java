// Stand-in for Qiniu's media library (com.qiniu.droid.media), which is not served: a stream's codec parameters
// (media type and codec id as FFmpeg numbers them, picture size, bitrate).
package com.qiniu.droid.media;

public class CodecInfo {

    private int type;
    private int codecId;
    private int width;
    private int height;
    private int bitrate;

    public void setType(int type) {
        this.type = type;
    }

    public void setCodecId(int codecId) {
        this.codecId = codecId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
