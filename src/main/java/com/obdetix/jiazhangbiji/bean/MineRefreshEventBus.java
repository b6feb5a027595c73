/*
 * Carries a userId, a refresh flag and an int type, all supplied by the single constructor in that
 * order and each replaceable later by its setter.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class MineRefreshEventBus implements Serializable {
    private boolean isRefresh;
    /**
     * A plain int with no range check; any value, including 0 or a negative one, is stored.
     */
    private int type;
    private String userId;

    public MineRefreshEventBus(String userId, boolean refresh, int type) {
        this.userId = userId;
        this.isRefresh = refresh;
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    public String getUserId() {
        return this.userId;
    }

    public boolean isRefresh() {
        return this.isRefresh;
    }

    public void setRefresh(boolean refresh) {
        this.isRefresh = refresh;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
