/*
 * Extends BaseView with two no-argument hooks, onConfirm and onCancel, and neither carries data.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView

interface ConfirmView : BaseView {

    fun onConfirm()

    fun onCancel()
}
