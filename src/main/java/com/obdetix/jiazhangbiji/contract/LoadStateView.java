package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;

/**
 * Loading states of a page: the loading indicator shown and hidden, and the content state.
 */
public interface LoadStateView extends BaseView {

    void showLoading();

    void hideLoading();

    void showContent();
}
