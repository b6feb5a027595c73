/*
 * Carries one boolean flag and a user id together as a single object; both come in through the
 * constructor and stay mutable through setters.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class DynamicEventBus implements Serializable {
    private boolean isHaveDynamic;
    private String userId;

    /**
     * There is no no-argument constructor, so every instance must be built with both values.
     */
    public DynamicEventBus(boolean isHaveDynamic,String userId) {
        super();
        this.isHaveDynamic = isHaveDynamic;
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isHaveDynamic() {
        return isHaveDynamic;
    }

    public void setHaveDynamic(boolean haveDynamic) {
        isHaveDynamic = haveDynamic;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
