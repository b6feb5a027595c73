// Stand-in for the Qiniu short-video SDK (com.qiniu.pili.droid.shortvideo), which is not served: the output video's
// size, bitrate, frame rate and key-frame interval.
package com.qiniu.pili.droid.shortvideo;

public class PLVideoEncodeSetting {

    private int width = 480;
    private int height = 848;
    private int bitrate = 1000 * 1024;
    private int fps = 25;
    private int iFrameInterval = 25;

    public PLVideoEncodeSetting setPreferredEncodingSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public PLVideoEncodeSetting setEncodingBitrate(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }

    public PLVideoEncodeSetting setEncodingFps(int fps) {
        this.fps = fps;
        return this;
    }

    public PLVideoEncodeSetting setIFrameInterval(int iFrameInterval) {
        this.iFrameInterval = iFrameInterval;
        return this;
    }

    public int getVideoEncodingWidth() {
        return width;
    }

    public int getVideoEncodingHeight() {
        return height;
    }

    public int getEncodingBitrate() {
        return bitrate;
    }

    public int getVideoEncodingFps() {
        return fps;
    }

    public int getIFrameInterval() {
        return iFrameInterval;
    }
}
