/*
 * View contract that receives one CommonParameterBean through its only callback.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.CommonParameterBean;

public interface CommonParameterView extends BaseView {

    public void showCommonParameter(CommonParameterBean bean);

}
