/*
 * Wraps one HomeTabBean passed to the constructor; the reference is stored directly, not copied,
 * so the holder and its creator share the same object.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class HomeItemSetRefreshEventBus implements Serializable {
    private HomeTabBean homeTabBean;

    public HomeItemSetRefreshEventBus(HomeTabBean homeTabBean) {
       this.homeTabBean = homeTabBean;
    }

    public HomeTabBean getHomeTabBean() {
        return homeTabBean;
    }

    public void setHomeTabBean(HomeTabBean homeTabBean) {
        this.homeTabBean = homeTabBean;
    }
}
