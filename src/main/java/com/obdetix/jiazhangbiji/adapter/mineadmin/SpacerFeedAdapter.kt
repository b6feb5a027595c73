package com.obdetix.jiazhangbiji.adapter.mineadmin

import com.chad.library.adapter.base.c0.a
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.bean.BeanFeedData

/**
 * description ：间距adapter
 */
class SpacerFeedAdapter(private val viewType: Int, private val spanSize: Int) :
    a<BeanFeedData>() {

    override fun j(): Int {
        return viewType
    }

    override fun k(): Int {
        return spanSize;
    }

    /**
     * Nothing to bind: the row exists only for its layout and ignores the item's data.
     */
    override fun c(helper: BaseViewHolder, item: BeanFeedData) {
    }

}
