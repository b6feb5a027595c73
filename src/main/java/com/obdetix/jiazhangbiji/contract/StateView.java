package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;

/**
 * Results of a collect or cancel-collect request sent by CollectPresenter.
 */
public interface StateView extends BaseView {
    void onCancelCollectFailed();
    void onCollectSucceeded();
    void onCollectFailed();
    void onCancelCollectSucceeded();
}
