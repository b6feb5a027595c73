/*
 * Extends BaseView with hooks to show and hide loading and a callback that receives a nullable
 * MineAdminBean.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.MineAdminBean

/**
 * 管理奖赏
 */

interface MineAdminView : BaseView {

    fun showLoading()

    fun hideLoading()

    fun showMineAdmin(mineAdminBean: MineAdminBean?)
}
