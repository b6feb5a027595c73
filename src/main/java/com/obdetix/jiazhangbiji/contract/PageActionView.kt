/*
 * Extends BaseView with four no-argument page hooks: retry, load more, refresh and reset.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView

interface PageActionView : BaseView {

    fun onRetry()

    fun onLoadMore()

    fun onRefresh()

    fun onReset()
}
