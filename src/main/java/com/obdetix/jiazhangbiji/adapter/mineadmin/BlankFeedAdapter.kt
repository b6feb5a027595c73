/*
 * Supplies a blank filler row to the multi-type feed: its view type and layout come from the
 * constructor, and convert binds nothing, so the inflated layout shows unchanged.
 */
package com.obdetix.jiazhangbiji.adapter.mineadmin

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.bean.BeanFeedData

/**
 * description ：空白填充视图
 */
class BlankFeedAdapter(private val viewType: Int, private val spanSize: Int) : BaseItemProvider<BeanFeedData>() {

    override val itemViewType: Int
        get() = viewType

    override val layoutId: Int
        get() = spanSize

    override fun convert(helper: BaseViewHolder, item: BeanFeedData) {
    }

}
