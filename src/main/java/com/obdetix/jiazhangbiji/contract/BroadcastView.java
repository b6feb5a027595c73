/*
 * View contract that receives a whole list of product broadcast entries at once.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.ProductBroadcastBean;

import java.util.List;

public interface BroadcastView extends BaseView {

    void showBroadcasts(List<ProductBroadcastBean> broadcastBeans);
}
