/*
 * Extends BaseView with a single callback that hands an implementer a non-null
 * AchievementDetailBean to show.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.AchievementDetailBean

/**
 * 成就详情
 */

interface AchievementDetailView : BaseView {

    fun showAchievementDetail(bean: AchievementDetailBean)
}
