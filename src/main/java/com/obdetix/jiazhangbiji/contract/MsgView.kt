/*
 * Extends BaseView with one callback that delivers a nullable MsgBean to the implementer.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.MsgBean

interface MsgView: BaseView {

    fun showMsg(msg: MsgBean?)
}
