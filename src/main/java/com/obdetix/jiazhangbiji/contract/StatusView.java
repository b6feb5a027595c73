/*
 * View contract that receives one integer status value.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;

public interface StatusView extends BaseView {
    void showStatus(int status);
}
