/*
 * View contract that receives one BeanMineHead to show in a single call.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.BeanMineHead;

public interface MineHeadView extends BaseView {

    void showMineHead(BeanMineHead bean);

}
