/*
 * View contract that receives one integer count to show.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;

public interface CountView extends BaseView {

    public void showCount(int count);
}
