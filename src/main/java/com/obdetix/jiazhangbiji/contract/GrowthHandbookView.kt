/*
 * Extends BaseView with a callback that receives a nullable GrowthHandbookBean and a pair of hooks
 * to show and hide loading.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.GrowthHandbookBean

/**
 * 成长手册
 */

interface GrowthHandbookView : BaseView {

    fun showGrowthHandbook(growthHandbook: GrowthHandbookBean?)

    fun showLoading()

    fun hideLoading()
}
