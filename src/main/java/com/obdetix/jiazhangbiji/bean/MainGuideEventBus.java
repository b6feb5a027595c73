/*
 * Carries two show flags, top and bottom, set together at construction and each changeable
 * afterwards.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class MainGuideEventBus implements Serializable {
    private boolean bottomShow;
    private boolean topShow;

    /**
     * Arguments run top then bottom, the reverse of the field declarations; swapping them swaps
     * which flag is set.
     */
    public MainGuideEventBus(boolean topShow, boolean bottomShow) {
        this.topShow = topShow;
        this.bottomShow = bottomShow;
    }

    public boolean isBottomShow() {
        return this.bottomShow;
    }

    public boolean isTopShow() {
        return this.topShow;
    }

    public void setBottomShow(boolean bottomShow) {
        this.bottomShow = bottomShow;
    }

    public void setTopShow(boolean topShow) {
        this.topShow = topShow;
    }
}
