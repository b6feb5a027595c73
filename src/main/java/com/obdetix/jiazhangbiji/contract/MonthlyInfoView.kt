/*
 * Extends BaseView with two callbacks: one for a single non-null MonthlyInfoBean and one for a
 * non-null ArrayList of them.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.MonthlyInfoBean

interface MonthlyInfoView : BaseView {

    fun showMonthlyInfo(monthlyInfo: MonthlyInfoBean)

    fun showMonthlyInfoList(monthlyInfoList: ArrayList<MonthlyInfoBean>)
}
