/*
 * No-argument callback reporting whether an action succeeded or failed.
 */
package com.obdetix.jiazhangbiji.utils;

public interface ActionCallback {

    void onSuccess();

    void onFailure();
}
