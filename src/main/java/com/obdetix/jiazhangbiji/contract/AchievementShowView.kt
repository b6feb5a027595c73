/*
 * Extends BaseView with a no-argument loading hook and a callback that passes a nullable
 * AchievementShowBean.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.AchievementShowBean

/**
 * 成就心海报
 */

interface AchievementShowView : BaseView {
    fun showLoading()
    fun showAchievementShow(bean: AchievementShowBean?)
}
