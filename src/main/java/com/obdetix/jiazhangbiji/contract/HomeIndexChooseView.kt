/*
 * Extends BaseView with callbacks for a chosen index and its detail, both typed
 * HomeIndexChooseBean. Only the first accepts null, and a separate no-argument hook handles the
 * empty state.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.HomeIndexChooseBean

interface HomeIndexChooseView : BaseView {

    fun showChosenIndex(homeIndexChosenIndexBean: HomeIndexChooseBean?)

    fun showEmptyState()

    fun showChosenIndexDetail(homeIndexChosenIndexDetailBean: HomeIndexChooseBean)
}
