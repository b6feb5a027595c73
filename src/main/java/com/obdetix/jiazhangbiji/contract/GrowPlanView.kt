/*
 * Extends BaseView with a loading hook and a callback that receives a non-null GrowPlanBean.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.GrowPlanBean

interface GrowPlanView : BaseView {

    fun showGrowPlan(plan: GrowPlanBean)

    fun showLoading()
}
