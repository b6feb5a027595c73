/*
 * Extends BaseView with one callback that hands over a nullable WXMiniProgramBean to the
 * implementer.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.WXMiniProgramBean

interface MiniProgramView : BaseView {

    fun showMiniProgram(miniProgramBean: WXMiniProgramBean?)

}
