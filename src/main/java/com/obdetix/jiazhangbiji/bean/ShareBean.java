/*
 * Share content in four strings: url, title, body text and icon URL, with snake_case names in both
 * fields and accessors. Each is null until set, and nothing here formats or checks them.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class ShareBean implements Serializable {

    private String share_url;
    private String share_title;
    private String share_content;
    private String icon_url;

    public String getIcon_url() {
        return icon_url;
    }

    public String getShare_content() {
        return share_content;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
