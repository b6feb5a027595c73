/*
 * Extends BaseView with a loading hook and a callback that receives a nullable SuitBookDetailBean.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.SuitBookDetailBean

interface SuitBookDetailView : BaseView {

    fun showSuitBookDetail(suitBookDetail: SuitBookDetailBean?)

    fun showLoading()
}
