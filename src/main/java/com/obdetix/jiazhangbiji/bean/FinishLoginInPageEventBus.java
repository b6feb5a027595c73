/*
 * Wraps a single int page value given at construction; the setter can change it later, and nothing
 * checks its range.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class FinishLoginInPageEventBus implements Serializable {

    private int mainPage;

    public FinishLoginInPageEventBus(int mainPage) {
        this.mainPage = mainPage;
    }

    public int getMainPage() {
        return mainPage;
    }

    public void setMainPage(int mainPage) {
        this.mainPage = mainPage;
    }
}
