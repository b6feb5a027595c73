// Stand-in for Qiniu's ByteDance effect plugin (com.qiniu.bytedanceplugin), which is not served: one sticker of the
// effect resource bundle, by name, resource path, icon path and the tip shown when it is picked.
package com.qiniu.bytedanceplugin.model;

public class StickerModel {

    private String displayName;
    private String filePath;
    private String iconPath;
    private String tip;

    public String getDisplayName() {
        return displayName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getTip() {
        return tip;
    }
}
