/*
 * View contract that receives a list of LoginFollowUserBean entries to show.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.LoginFollowUserBean;

import java.util.List;

public interface FollowUserView extends BaseView {

    void showFollowUsers(List<LoginFollowUserBean> beanList);
}
