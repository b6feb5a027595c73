/*
 * Extends BaseView with a pair of no-argument hooks, showTip and hideTip, carrying no data.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView

interface TipView : BaseView {

    fun showTip()

    fun hideTip()
}
