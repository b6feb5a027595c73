/*
 * View contract for login: one callback for an error message string and one for a BeanLoginAction.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.BeanLoginAction;

public interface LoginView extends BaseView {

    void showLoginError(String msg);

    void showLoginAction(BeanLoginAction bean);
}
