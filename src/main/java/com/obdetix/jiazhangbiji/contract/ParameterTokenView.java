/*
 * View contract with three callbacks: common parameters as a CommonParameterBean, a token as a
 * BeanToken, and a token error with no data.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.BeanToken;
import com.obdetix.jiazhangbiji.bean.CommonParameterBean;

public interface ParameterTokenView extends BaseView {

    void showParameter(CommonParameterBean bean);

    void showTokenError();

    void showToken(BeanToken bean);

}
