/*
 * Extends BaseView with two no-argument hooks, onSubmit and showLoading, and neither carries data.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView

interface SubmitView : BaseView {

    fun onSubmit()

    fun showLoading()
}
