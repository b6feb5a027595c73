package com.obdetix.jiazhangbiji.base;

/**
 * What every screen contract shares.
 */
public interface BaseView {

    void showEmpty();

    void showError();
}
