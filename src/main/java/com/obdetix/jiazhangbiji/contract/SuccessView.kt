/*
 * Extends BaseView with two no-argument hooks, showLoading and success, and neither carries data.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView

interface SuccessView : BaseView {

    fun showLoading()

    fun success()
}
