package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.CommonParameterBean;

/**
 * Contract that receives the loaded CommonParameterBean in one callback.
 */
public interface CommonParameterView2 extends BaseView {

    void onCommonParameterLoaded(CommonParameterBean bean);
}
