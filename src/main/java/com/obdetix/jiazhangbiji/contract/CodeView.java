/*
 * View contract that receives a single integer code to show.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;

public interface CodeView extends BaseView {

    public void showCode(int code);
}
