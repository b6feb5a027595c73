/*
 * View contract that receives a BeanUserInfo and is told separately when loading finishes.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;

public interface UserInfoView2 extends BaseView {

    void finishLoading();

    /**
     * 显示用户信息
     */
    void showUserInfo(BeanUserInfo bean);

}
