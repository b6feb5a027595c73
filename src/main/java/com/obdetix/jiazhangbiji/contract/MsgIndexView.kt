/*
 * Extends BaseView with a callback for a nullable MsgIndexBean and a separate no-argument hook for
 * the empty case.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.MsgIndexBean

interface MsgIndexView: BaseView {

    fun showMsgIndexEmpty()

    fun showMsgIndex(msgIndex: MsgIndexBean?)
}
