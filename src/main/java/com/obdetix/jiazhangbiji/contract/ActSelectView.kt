/*
 * Extends BaseView with paired showLoading and hideLoading hooks, a callback that delivers a
 * nullable ActSelectBean, and a dismissal hook that takes no arguments.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.ActSelectBean

interface ActSelectView : BaseView {

    fun showLoading()

    fun hideLoading()

    fun showActSelect(actSelect: ActSelectBean?)

    fun dismissActSelect()
}
