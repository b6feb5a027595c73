/*
 * Extends BaseView with a single no-argument hook, reload, which returns nothing.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView

interface ReloadView : BaseView {

    fun reload()
}
