/*
 * Extends BaseView with one no-argument hook, showNoData, which carries no payload.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView

interface NoDataView : BaseView {

    fun showNoData()
}
