/*
 * Extends BaseView with a callback that takes a non-null read-only List of SchoolAgeBean and a
 * no-argument hook for having none.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.SchoolAgeBean

interface SchoolAgeView : BaseView {

    fun showSchoolAges(schoolAges: List<SchoolAgeBean>)

    fun showNoSchoolAge()
}
