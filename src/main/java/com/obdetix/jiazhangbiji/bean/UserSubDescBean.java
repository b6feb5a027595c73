/*
 * Serializable pair of a BeanFlagStyle object and an int type code, with plain accessors; neither
 * field is checked, so unset values are null and zero.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class UserSubDescBean implements Serializable{

    private BeanFlagStyle info;
    private int type;

    public BeanFlagStyle getInfo() {
        return info;
    }

    public int getType() {
        return type;
    }

    public void setInfo(BeanFlagStyle info) {
        this.info = info;
    }

    public void setType(int type) {
        this.type = type;
    }
}
