// Stand-in for the Qiniu short-video SDK (com.qiniu.pili.droid.shortvideo), which is not served: the editor's source
// video and the path its edited video is saved to.
package com.qiniu.pili.droid.shortvideo;

public class PLVideoEditSetting {

    private String sourceFilepath;
    private String destFilepath;

    public PLVideoEditSetting setSourceFilepath(String sourceFilepath) {
        this.sourceFilepath = sourceFilepath;
        return this;
    }

    public String getSourceFilepath() {
        return sourceFilepath;
    }

    public PLVideoEditSetting setDestFilepath(String destFilepath) {
        this.destFilepath = destFilepath;
        return this;
    }

    public String getDestFilepath() {
        return destFilepath;
    }
}
