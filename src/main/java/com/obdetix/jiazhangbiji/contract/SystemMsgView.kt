/*
 * Extends BaseView with loading hooks and a callback that takes a nullable SystemMsgBean together
 * with an isRefresh Boolean.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.SystemMsgBean

interface SystemMsgView: BaseView {

    fun showLoading()

    fun showSystemMsg(systemMsg: SystemMsgBean?, isRefresh: Boolean)

    fun hideLoading()

}
