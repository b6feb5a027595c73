/*
 * Extends BaseView with one callback that hands over a nullable ArrayList of BeanUserInfo.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.BeanUserInfo

interface UserInfoListView : BaseView {

    fun showUserInfoList(userList: ArrayList<BeanUserInfo>?)
}
