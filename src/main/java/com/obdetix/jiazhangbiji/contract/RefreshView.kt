/*
 * Extends BaseView with a single no-argument hook, refreshData, which returns nothing.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView

interface RefreshView: BaseView{

    fun refreshData()
}
