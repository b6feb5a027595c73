package com.obdetix.jiazhangbiji.adapter.template

import com.chad.library.adapter.base.c0.a
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.BeanFeedData

class DefaultItemProvider : a<BeanFeedData>() {
    override fun j(): Int {
        return -1
    }

    /**
     * Nothing is bound, so these rows always show the static item_template_default layout.
     */
    override fun c(helper: BaseViewHolder, item: BeanFeedData) {

    }

    override fun k(): Int {
        return R.layout.item_template_default
    }
}
