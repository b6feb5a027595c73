/*
 * View contract that receives one integer progress value.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;

public interface ProgressView extends BaseView {

    void showProgress(int progress);
}
