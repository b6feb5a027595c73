/*
 * Extends BaseView with one callback that receives a nullable PushClockCateBean, so implementers
 * must handle null.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.PushClockCateBean

interface PushClockCateView : BaseView {
    fun showPushClockCates(pushClockCates: PushClockCateBean?)
}
