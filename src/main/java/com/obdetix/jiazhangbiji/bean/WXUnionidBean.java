/*
 * Serializable wrapper around a single wxUnionid string; the only constructor takes that value, so
 * no instance is built without passing one, though null is accepted.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class WXUnionidBean implements Serializable{

    private String wxUnionid;

    public WXUnionidBean(String wxUnionid) {
        this.wxUnionid = wxUnionid;
    }

    public String getWxUnionid() {
        return wxUnionid;
    }

    public void setWxUnionid(String wxUnionid) {
        this.wxUnionid = wxUnionid;
    }
}
