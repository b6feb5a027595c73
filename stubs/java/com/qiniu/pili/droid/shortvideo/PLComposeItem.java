// Stand-in for the Qiniu short-video SDK (com.qiniu.pili.droid.shortvideo), which is not served: one image of an
// image-to-video composition, shown for durationMs.
package com.qiniu.pili.droid.shortvideo;

public class PLComposeItem {

    private final String filePath;
    private long durationMs;

    public PLComposeItem(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public PLComposeItem setDurationMs(long durationMs) {
        this.durationMs = durationMs;
        return this;
    }
}
