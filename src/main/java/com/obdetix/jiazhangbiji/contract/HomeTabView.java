/*
 * View contract that receives the full list of HomeTabBean entries in one call.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.HomeTabBean;

import java.util.List;

public interface HomeTabView extends BaseView {

    /**
     * 显示首页顶部类型分类
     */
    void showHomeTabs(List<HomeTabBean> bean);

}
