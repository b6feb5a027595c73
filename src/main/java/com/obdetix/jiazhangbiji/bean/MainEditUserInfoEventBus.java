/*
 * Carries a single refresh flag; its one constructor requires the value, and setRefresh can
 * replace it afterwards.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class MainEditUserInfoEventBus implements Serializable {
    private boolean isRefresh;

    public MainEditUserInfoEventBus(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return this.isRefresh;
    }

    public void setRefresh(boolean refresh) {
        this.isRefresh = refresh;
    }
}
