/*
 * View contract that receives the BeanLoginAction result of a login action.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.BeanLoginAction;

public interface LoginActionView extends BaseView {

    void showLoginResult(BeanLoginAction bean);
}
