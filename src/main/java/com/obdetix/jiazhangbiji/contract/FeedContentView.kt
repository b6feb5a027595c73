/*
 * Extends BaseView with one callback that hands over a non-null ArrayList of BeanFeedContent
 * entries.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.BeanFeedContent

/**
 * feed流
 */

interface FeedContentView : BaseView {

    fun showFeedContents(feedContentList: ArrayList<BeanFeedContent>)
}
