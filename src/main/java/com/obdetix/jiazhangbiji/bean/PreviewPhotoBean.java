package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * The preview picture of a note.
 */
public class PreviewPhotoBean implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
