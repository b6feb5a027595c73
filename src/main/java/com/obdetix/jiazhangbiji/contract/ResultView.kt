/*
 * Extends BaseView with a single no-argument hook, showResult, which carries no data.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView

interface ResultView : BaseView {

    fun showResult()
}
