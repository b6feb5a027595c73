package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.BeanMineHead;

/**
 * "Mine" page contract: the loaded header, the end of a refresh, and an empty result.
 */
public interface MineView extends BaseView {

    void onMineHeadLoaded(BeanMineHead mineHead);

    void onRefreshComplete();

    void onEmptyData();
}
