package com.obdetix.jiazhangbiji.adapter.repository

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.BeanFeedContent

/**
 * @description 空内容提供器，显示空布局，不绑定数据
 */
class EmptyContentProvider : com.chad.library.adapter.base.c0.a<BeanFeedContent>() {
    /**
     * -1 differs from every other provider's value in this package.
     */
    override fun j(): Int {
        return -1
    }

    override fun k(): Int {
        return R.layout.item_monthly_empty
    }

    /**
     * Left empty on purpose: the layout is static and takes nothing from the item.
     */
    override fun c(helper: BaseViewHolder, item: BeanFeedContent) {

    }
}
