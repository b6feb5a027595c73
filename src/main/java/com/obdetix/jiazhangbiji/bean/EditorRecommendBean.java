/*
 * Pairs a text string with a tab id; both start null and are filled only through setters, with no
 * checks.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class EditorRecommendBean implements Serializable {

    private String text;
    private String tabId;

    public String getTabId() {
        return tabId;
    }

    public String getText() {
        return text;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setText(String text) {
        this.text = text;
    }
}
