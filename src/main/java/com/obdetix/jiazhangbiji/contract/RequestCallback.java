package com.obdetix.jiazhangbiji.contract;

/**
 * Request lifecycle hooks: start, success, failure and finish. None of them carries data.
 */
public interface RequestCallback {

    void onStart();

    void onSuccess();

    void onFailure();

    void onFinish();

}
