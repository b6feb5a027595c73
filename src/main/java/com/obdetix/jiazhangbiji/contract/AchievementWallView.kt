/*
 * Extends BaseView with one callback that passes a nullable AchievementWallBean, so implementers
 * must cope with null.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.AchievementWallBean

/**
 * 成就墙
 */

interface AchievementWallView : BaseView {

    fun showAchievementWall(bean: AchievementWallBean?)
}
