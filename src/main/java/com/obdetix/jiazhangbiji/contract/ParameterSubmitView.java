/*
 * View contract for a parameter submission: the returned CommonParameterBean on success, or a
 * failure call.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.CommonParameterBean;

public interface ParameterSubmitView extends BaseView{

    void onParameterSubmitted(CommonParameterBean bean);

    void onParameterFailed();
}
