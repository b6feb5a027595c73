// Stand-in for Qiniu's media library (com.qiniu.droid.media), which is not served: one raw picture. Format 0 is planar
// YUV 4:2:0 (FFmpeg's numbering), the only one here: alloc makes its three planes for the set size.
package com.qiniu.droid.media;

import java.nio.ByteBuffer;

public class Frame {

    private long pts;
    private int format;
    private int width;
    private int height;
    private ByteBuffer[] data;

    public void setPts(long pts) {
        this.pts = pts;
    }

    public long getPts() {
        return pts;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean alloc() {
        if (format != 0 || width <= 0 || height <= 0) {
            return false;
        }
        int lumaSize = width * height;
        data = new ByteBuffer[]{ByteBuffer.allocateDirect(lumaSize), ByteBuffer.allocateDirect(lumaSize / 4), ByteBuffer.allocateDirect(lumaSize / 4)};
        return true;
    }

    public ByteBuffer[] getData() {
        return data;
    }

    public void release() {
        data = null;
    }
}
