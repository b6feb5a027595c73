/*
 * Extends BaseView with one callback that delivers an AchievementItemListBean, which may be null,
 * so implementers must handle its absence.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.AchievementItemListBean

/**
 * 成就内容
 */

interface AchievementItemListView : BaseView {
    fun showAchievementItems(bean: AchievementItemListBean?)
}
