/*
 * Callback that passes an implementer a new integer index.
 */
package com.obdetix.jiazhangbiji.activity;

public interface IndexListener {

    void onIndexChanged(int index);
}
