package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.bean.CosKeyBean;

/**
 * Cleanup belongs in onFinish, since that is the callback documented to come in every case.
 */
public interface CosKeyCallback {

    /**
     * 当获取到服务端的 cos key 时
     */
    void onCosKeyReceived(CosKeyBean bean);

    /**
     * 当完成协议(不管什么情况)时
     */
    void onFinish();
}
