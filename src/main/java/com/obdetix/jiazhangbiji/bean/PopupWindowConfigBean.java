package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * One floating icon or pop-up window of the home page config.
 */
public class PopupWindowConfigBean implements Serializable {

    /** The image; it is stored under the "pop" folder named from this URL. */
    private String picUrl;
    private int sort;
    private String deepLink;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }
}
