package com.obdetix.jiazhangbiji.contract;

/**
 * Results of a like or cancel-like request sent by CommentLikeRequest: the like or the cancel
 * succeeded or failed. None of them carries data.
 */
public interface RequestCallback {

    void onCancelLikeFailed();

    void onLikeFailed();

    void onLikeSucceeded();

    void onCancelLikeSucceeded();

}
