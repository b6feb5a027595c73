package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;

/**
 * Four state callbacks: refreshing, empty, error, and hiding whatever state is shown.
 */
public interface StateView extends BaseView {
    void showRefreshing();
    void showEmptyState();
    void showErrorState();
    void hideState();
}
