package com.obdetix.jiazhangbiji.contract;

/**
 * Outcome of a like or cancel-like request, one callback for each case.
 */
public interface LikeListener {

    void onLikeSuccess();

    void onLikeFail();

    void onCancelLikeSuccess();

    void onCancelLikeFail();
}
