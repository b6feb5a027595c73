/*
 * A name and a deep_link string with plain accessors. The fields sit below the methods, which Java
 * allows.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class ProductMoreBean implements Serializable {

    public String getDeep_link() {
        return deep_link;
    }

    public String getName() {
        return name;
    }

    public void setDeep_link(String deep_link) {
        this.deep_link = deep_link;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String deep_link;
    private String name;
}
