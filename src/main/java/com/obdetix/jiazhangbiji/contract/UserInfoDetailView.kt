/*
 * Extends BaseView with one callback that delivers a nullable BeanUserInfo to the implementer.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.BeanUserInfo

interface UserInfoDetailView : BaseView {

    fun showUserInfoDetail(userInfoDetailBean: BeanUserInfo?)
}
