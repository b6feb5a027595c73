/*
 * Extends BaseView with a callback for a nullable GrowthRecordBean, alongside showLoading and
 * hideLoading hooks.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.GrowthRecordBean

interface GrowthRecordView: BaseView {

    fun showGrowthRecord(growthRecord: GrowthRecordBean?)

    fun showLoading()

    fun hideLoading()
}
