/*
 * Holds three strings with plain getters and setters and no checks, so each reads as null until
 * set. As a Serializable class with no declared serialVersionUID, its stream identifier is
 * computed from the class shape, so changing its fields changes that identifier.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class ProductBannerBean implements Serializable {
    private String deep_link;
    private String name;
    private String pic_url;

    public String getDeep_link() {
        return this.deep_link;
    }

    public String getName() {
        return this.name;
    }

    public String getPic_url() {
        return this.pic_url;
    }

    public void setDeep_link(String deep_link) {
        this.deep_link = deep_link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
}
