/*
 * Marker contract that adds no callbacks of its own beyond those of BaseView.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;

public interface SimpleView extends BaseView {


}
