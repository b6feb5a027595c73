/*
 * Extends BaseView with a callback that takes a non-null FollowListBean and an isRefresh Boolean,
 * plus showLoading and hideLoading hooks.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.FollowListBean

interface FollowListView2: BaseView {

    fun showFollowList(followList: FollowListBean, isRefresh: Boolean)

    fun showLoading()

    fun hideLoading()
}
