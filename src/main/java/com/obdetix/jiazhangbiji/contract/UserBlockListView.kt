/*
 * Extends BaseView with loading hooks and a callback that takes a non-null UserBlockListBean and
 * an isRefresh Boolean.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.UserBlockListBean

interface UserBlockListView: BaseView {

    fun showUserBlockList(userBlockList: UserBlockListBean, isRefresh: Boolean)

    fun showLoading()

    fun hideLoading()
}
