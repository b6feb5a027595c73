/*
 * Bundles a BeanUserInfo reference with an int page value, both required by the single
 * constructor.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class HomeAndPerRefreshEventBus implements Serializable {
    private BeanUserInfo beanUserInfo;
    private int mainPage;

    /**
     * The reference is stored as given, so later changes to that BeanUserInfo object show through
     * this holder; null is accepted.
     */
    public HomeAndPerRefreshEventBus(BeanUserInfo beanUserInfo,int mainPage) {
        this.beanUserInfo = beanUserInfo;
        this.mainPage = mainPage;
    }

    public BeanUserInfo getBeanUserInfo() {
        return beanUserInfo;
    }

    public int getMainPage() {
        return mainPage;
    }

    public void setBeanUserInfo(BeanUserInfo beanUserInfo) {
        this.beanUserInfo = beanUserInfo;
    }

    public void setMainPage(int mainPage) {
        this.mainPage = mainPage;
    }
}
