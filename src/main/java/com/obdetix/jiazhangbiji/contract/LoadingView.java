/*
 * View contract with one callback signalling that a refresh has finished.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;

public interface LoadingView extends BaseView {


    public void onRefreshDone();

}
