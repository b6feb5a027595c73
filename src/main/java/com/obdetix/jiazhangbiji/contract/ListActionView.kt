/*
 * Extends BaseView with three no-argument list hooks: onLoadMore, onRefresh and onEmpty.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView

interface ListActionView : BaseView {

    fun onLoadMore()

    fun onRefresh()

    fun onEmpty()
}
