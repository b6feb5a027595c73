/*
 * Extends BaseView with one callback that receives a non-null TagsByRatingBean.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.TagsByRatingBean

interface TagsByRatingView : BaseView {

    fun showTagsByRating(tags: TagsByRatingBean)

}
