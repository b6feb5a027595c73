package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * Posted when a baby has been added; it carries the child as saved.
 */
public class AddBabySuccessEventBus implements Serializable {

    private BeanChildInfo childInfo;

    public AddBabySuccessEventBus(BeanChildInfo childInfo) {
        this.childInfo = childInfo;
    }

    public BeanChildInfo getChildInfo() {
        return childInfo;
    }

    public void setChildInfo(BeanChildInfo childInfo) {
        this.childInfo = childInfo;
    }
}
