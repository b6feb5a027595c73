/*
 * Tracks one file upload: a local path, the network path and name it maps to, an upload id, an
 * isUpload flag and two long counters, target and complete.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class UploadBean implements Serializable {

    private String localPath;
    private String networkPath;
    private String networkName;
    private boolean isUpload;
    private String uploadid;
    /**
     * target and complete are longs. A ratio taken in long arithmetic truncates: 512/2048 is 0,
     * while 512*100/2048 gives 25. A target of 0 throws on division.
     */
    private long target;
    private long complete;

    public long getComplete() {
        return complete;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getNetworkPath() {
        return networkPath;
    }

    public long getTarget() {
        return target;
    }

    public String getUploadid() {
        return uploadid;
    }

    /**
     * The boolean isUpload gets accessors isUpload and setUpload, so its bean property is named
     * upload.
     */
    public boolean isUpload() {
        return isUpload;
    }

    public void setComplete(long complete) {
        this.complete = complete;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void setNetworkPath(String networkPath) {
        this.networkPath = networkPath;
    }

    public void setTarget(long target) {
        this.target = target;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public void setUploadid(String uploadid) {
        this.uploadid = uploadid;
    }
}
