/*
 * Carries one navigation-grid tab as three Strings: a label, an icon address and the deep_link to
 * open. All three start null, and the accessors store and return them unchanged.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * One tab of the product navigation grid; deep_link is opened through UriRouter.
 */
public class ProductNavBean implements Serializable {

    private String name;
    private String icon_url;
    private String deep_link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    /**
     * The link is returned as stored; a null or empty link is not filtered out here.
     */
    public String getDeep_link() {
        return deep_link;
    }

    public void setDeep_link(String deep_link) {
        this.deep_link = deep_link;
    }
}
