package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;

/**
 * Contract that receives the saved user info in one callback.
 */
public interface UserInfoView3 extends BaseView {

    void onUserInfoLoaded(BeanUserInfo userInfo);
}
