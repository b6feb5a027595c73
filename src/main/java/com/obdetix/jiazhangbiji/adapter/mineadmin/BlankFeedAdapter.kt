package com.obdetix.jiazhangbiji.adapter.mineadmin

import com.chad.library.adapter.base.c0.a
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.bean.BeanFeedData

/**
 * description ：空白填充视图
 */
class BlankFeedAdapter(private val viewType: Int, private val spanSize: Int) : a<BeanFeedData>() {

    override fun j(): Int {
        return viewType
    }

    override fun k(): Int {
        return spanSize;
    }

    /**
     * Binds nothing: a blank filler row whose item data is ignored.
     */
    override fun c(helper: BaseViewHolder, item: BeanFeedData) {
    }

}
