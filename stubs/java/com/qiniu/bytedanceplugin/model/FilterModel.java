// Stand-in for Qiniu's ByteDance effect plugin (com.qiniu.bytedanceplugin), which is not served: one filter of the
// effect resource bundle, by display name and resource path.
package com.qiniu.bytedanceplugin.model;

public class FilterModel {

    private String displayName;
    private String filePath;

    public String getDisplayName() {
        return displayName;
    }

    public FilterModel setDisplayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    public String getFilePath() {
        return filePath;
    }

    public FilterModel setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }
}
