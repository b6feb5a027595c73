/*
 * Pairs a tab id with a refresh flag, both supplied at construction and changeable through
 * setters.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class HomeSetRefreshEventBus implements Serializable {
    private String tabId;
    private boolean isRefresh;

    /**
     * No default constructor exists, so a tab id, possibly null, and the flag are always passed
     * together.
     */
    public HomeSetRefreshEventBus(String tabId, boolean isRefresh) {
       this.tabId = tabId;
       this.isRefresh = isRefresh;
    }

    public String getTabId() {
        return tabId;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }
}
