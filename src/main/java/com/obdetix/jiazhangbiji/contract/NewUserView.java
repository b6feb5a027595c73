/*
 * View contract that receives one NewUserBean through its only callback.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.NewUserBean;

public interface NewUserView extends BaseView {

    public void showNewUser(NewUserBean bean);

}
