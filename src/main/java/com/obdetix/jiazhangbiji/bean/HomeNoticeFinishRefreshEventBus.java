/*
 * Carries a single boolean given at construction and changeable through the setter, whose name
 * drops the "is" prefix of the field.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class HomeNoticeFinishRefreshEventBus implements Serializable {
    private boolean isFinishRefresh;

    public HomeNoticeFinishRefreshEventBus(boolean isFinishRefresh) {
        this.isFinishRefresh = isFinishRefresh;
    }

    public boolean isFinishRefresh() {
        return isFinishRefresh;
    }

    public void setFinishRefresh(boolean finishRefresh) {
        isFinishRefresh = finishRefresh;
    }
}
