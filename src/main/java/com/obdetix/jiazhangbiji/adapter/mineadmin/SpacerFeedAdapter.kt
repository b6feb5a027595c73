/*
 * Supplies a spacing row to the multi-type feed: its view type and layout come from the
 * constructor, and convert binds nothing, so the layout's own size sets the gap.
 */
package com.obdetix.jiazhangbiji.adapter.mineadmin

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.bean.BeanFeedData

/**
 * description ：间距adapter
 */
class SpacerFeedAdapter(private val viewType: Int, private val spanSize: Int) : BaseItemProvider<BeanFeedData>() {

    override val itemViewType: Int
        get() = viewType

    override val layoutId: Int
        get() = spanSize

    override fun convert(helper: BaseViewHolder, item: BeanFeedData) {
    }

}
