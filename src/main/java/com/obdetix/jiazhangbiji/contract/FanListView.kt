/*
 * Extends BaseView with loading hooks and a callback that takes a non-null FanListBean plus an
 * isRefresh Boolean set by the caller on each call.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.FanListBean

interface FanListView: BaseView {

    fun showLoading()

    fun hideLoading()

    fun showFanList(fanList: FanListBean, isRefresh: Boolean)
}
