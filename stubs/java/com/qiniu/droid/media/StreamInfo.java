// Stand-in for Qiniu's media library (com.qiniu.droid.media), which is not served: a stream of a file being written.
package com.qiniu.droid.media;

public class StreamInfo {

    private CodecInfo codecInfo;
    private Rational frameRate;
    private Rational timeBase;

    public void setCodecInfo(CodecInfo codecInfo) {
        this.codecInfo = codecInfo;
    }

    public void setFrameRate(Rational frameRate) {
        this.frameRate = frameRate;
    }

    public void setTimeBase(Rational timeBase) {
        this.timeBase = timeBase;
    }

    public CodecInfo getCodecInfo() {
        return codecInfo;
    }
}
