/*
 * Extends BaseView with a callback that takes a nullable ArrayList of GuideTopicBean and a
 * separate no-argument empty-state hook.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.GuideTopicBean

interface GuideTopicView : BaseView {
    fun showGuideTopics(topic: ArrayList<GuideTopicBean>?)

    fun showEmptyState()
}
