// Stand-in for EasyPhotos' com.huantansheng.easyphotos.builder.AlbumBuilder (library not served):
// writes the album picker's settings into Setting.
package com.huantansheng.easyphotos.builder;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.setting.Setting;

public class AlbumBuilder {

    /**
     * EasyPhotos resets Setting and Result when a new album starts; this stub does not, so earlier
     * settings carry over.
     */
    public AlbumBuilder(boolean isShowCamera, ImageEngine imageEngine) {
        Setting.imageEngine = imageEngine;
        Setting.isShowCamera = isShowCamera;
    }

    public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
        Setting.fileProviderAuthority = fileProviderAuthority;
        return this;
    }

    public AlbumBuilder setCount(int selectorMaxCount) {
        Setting.count = selectorMaxCount;
        return this;
    }

    public AlbumBuilder setVideo(boolean shouldShow) {
        Setting.showVideo = shouldShow;
        return this;
    }

    public AlbumBuilder setGif(boolean shouldShow) {
        Setting.showGif = shouldShow;
        return this;
    }
}
