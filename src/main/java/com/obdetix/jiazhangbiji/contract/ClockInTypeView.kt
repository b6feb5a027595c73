/*
 * Extends BaseView with a callback that takes a nullable ArrayList of ClockInTypeBean and a
 * separate no-argument hook for the case where there are none.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.ClockInTypeBean

interface ClockInTypeView : BaseView {
    fun showClockInTypes(picTypes: ArrayList<ClockInTypeBean>?)

    fun showNoClockInType()
}
