/*
 * Carries one refresh flag, fixed by the only constructor and changeable later through setRefresh;
 * no no-argument constructor is declared.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class MainEditBabyEventBus implements Serializable {
    private boolean isRefresh;

    public MainEditBabyEventBus(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return this.isRefresh;
    }

    public void setRefresh(boolean refresh) {
        this.isRefresh = refresh;
    }
}
