/*
 * Extends BaseView with loading hooks and a callback that takes a non-null MsgDetailsBean plus an
 * isRefresh Boolean supplied by the caller.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.MsgDetailsBean

interface MsgDetailsView :BaseView {

    fun showMsgDetails(msgDetails: MsgDetailsBean, isRefresh: Boolean)

    fun showLoading()

    fun hideLoading()
}
