// Stand-in for EasyPhotos' com.huantansheng.easyphotos.models.album.entity.Photo (library not served):
// one picked picture or video, with the upload fields (url, fileName, upLoad, loadingState) the app keeps on it.
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;

import java.io.Serializable;

public class Photo implements Serializable {
    public String name;
    // Uri is not serializable; a serialized Photo keeps its path.
    public transient Uri uri;
    public String path;
    public long time;
    public int width;
    public int height;
    public long size;
    public long duration;
    public String type;
    public boolean selected;
    public String url;
    private String fileName;
    private boolean upLoad;
    private int loadingState;

    public Photo(String name, Uri uri, String path, long time, int width, int height, long size, long duration, String type) {
        this.name = name;
        this.uri = uri;
        this.path = path;
        this.time = time;
        this.width = width;
        this.height = height;
        this.size = size;
        this.duration = duration;
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isUpLoad() {
        return upLoad;
    }

    public void setUpLoad(boolean upLoad) {
        this.upLoad = upLoad;
    }

    public int getLoadingState() {
        return loadingState;
    }

    public void setLoadingState(int loadingState) {
        this.loadingState = loadingState;
    }
}
