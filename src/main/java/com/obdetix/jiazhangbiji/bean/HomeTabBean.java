/*
 * Describes one tab with an id, a name, a number and two flags; all are filled through setters
 * after the no-argument constructor.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class HomeTabBean implements Serializable {
    private String tabId;
    private String tabName;
    private int tabNum;
    private boolean defaultClickable;
    /**
     * Starts true, unlike the other fields, which take Java defaults (null, 0, false), so a fresh
     * tab reports isRefresh() true until setRefresh(false) is called.
     */
    private boolean isRefresh = true;

    public String getTabId() {
        return tabId;
    }

    public String getTabName() {
        return tabName;
    }

    public int getTabNum() {
        return tabNum;
    }

    public boolean isDefaultClickable() {
        return defaultClickable;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setDefaultClickable(boolean defaultClickable) {
        this.defaultClickable = defaultClickable;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTabNum(int tabNum) {
        this.tabNum = tabNum;
    }
}
