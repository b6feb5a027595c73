/*
 * View contract that receives one RegionBean to show.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.RegionBean;

public interface RegionView extends BaseView {

    void showRegion(RegionBean bean);
}
