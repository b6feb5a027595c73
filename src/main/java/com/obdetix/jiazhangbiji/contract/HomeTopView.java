/*
 * View contract for the home top section: one loading-state callback and one for HomeTopBean data.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.HomeTopBean;

public interface HomeTopView extends BaseView {

    /**
     * 显示加载中的状态
     */
    void showHomeLoadingState();

    void showHomeTop(HomeTopBean bean);

}
