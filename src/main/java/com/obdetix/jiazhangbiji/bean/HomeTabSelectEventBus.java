package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * Posted to switch the home page to the tab with this id.
 */
public class HomeTabSelectEventBus implements Serializable {

    private String tabId;

    public HomeTabSelectEventBus(String tabId) {
        this.tabId = tabId;
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }
}
