/*
 * Extends BaseView with a pair of no-argument hooks, onLoadStart and onLoadEnd, named for the
 * start and end of a load.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView

/**
 * 数据加载接口
 */
interface DataLoadView : BaseView {

    fun onLoadStart()

    fun onLoadEnd()
}
