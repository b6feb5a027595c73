package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * Posted to make the mine page show another user: beanUserInfo names that user.
 */
public class MainSelectPageEventBus implements Serializable {
    private BeanUserInfo beanUserInfo;

    public MainSelectPageEventBus(BeanUserInfo beanUserInfo) {
        this.beanUserInfo = beanUserInfo;
    }

    public BeanUserInfo getBeanUserInfo() {
        return beanUserInfo;
    }

    public void setBeanUserInfo(BeanUserInfo beanUserInfo) {
        this.beanUserInfo = beanUserInfo;
    }
}
