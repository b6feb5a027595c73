/*
 * Pairs a tab id with display text; both strings start null and are set only through setters, with
 * no checks.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class HomeJumpInfo implements Serializable {
    private String tabId;
    private String showText;

    public String getShowText() {
        return showText;
    }

    public String getTabId() {
        return tabId;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }
}
