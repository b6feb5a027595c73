/*
 * Extends BaseView with a single no-argument hook, onActionCompleted, which carries no result
 * data.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView

interface CompletionView : BaseView {

    fun onActionCompleted()
}
