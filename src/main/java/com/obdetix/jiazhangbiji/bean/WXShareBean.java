/*
 * Reports whether a WeChat share succeeded. success starts false, so an unset result reads as a
 * failure.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * The result of a WeChat share.
 */
public class WXShareBean implements Serializable {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
