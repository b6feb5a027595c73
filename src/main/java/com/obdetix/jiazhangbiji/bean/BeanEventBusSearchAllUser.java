/*
 * Carries one boolean flag; the only constructor requires it, and setAllUser can change it
 * afterwards.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class BeanEventBusSearchAllUser implements Serializable {

    private boolean isAllUser;

    public BeanEventBusSearchAllUser(boolean isAllUser) {
        this.isAllUser = isAllUser;
    }

    public boolean isAllUser() {
        return isAllUser;
    }

    public void setAllUser(boolean allUser) {
        isAllUser = allUser;
    }
}
