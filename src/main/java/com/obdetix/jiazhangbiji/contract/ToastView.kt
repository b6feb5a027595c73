/*
 * Extends BaseView with one callback that receives the non-null text String to show.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView

/**
 * toast展示
 */
interface ToastView : BaseView {

    fun showToast(text: String)
}
