package com.obdetix.jiazhangbiji.broadcast;

import com.obdetix.jiazhangbiji.utils.NetworkUtil;

/**
 * 网络状态监听者
 */
public interface NetStateListener {
    /**
     * 网络状态变化
     *
     * @param type
     */
    void onNetworkTypeChanged(NetworkUtil.NetworkType type);

    /**
     * 网络断开
     */
    void onNetworkLost();
}
