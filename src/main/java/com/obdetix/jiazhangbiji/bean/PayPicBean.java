package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * A picture of the paid part of a long review.
 */
public class PayPicBean implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
