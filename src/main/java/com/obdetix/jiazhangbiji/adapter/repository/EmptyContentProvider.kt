/*
 * Supplies the placeholder row for item type -1. It inflates the empty layout and binds nothing to
 * it.
 */
package com.obdetix.jiazhangbiji.adapter.repository

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.BeanFeedContent

/**
 * @description 空内容提供器，显示空布局，不绑定数据
 */
class EmptyContentProvider : BaseItemProvider<BeanFeedContent>() {
    override val itemViewType: Int
        get() = -1

    override val layoutId: Int
        get() = R.layout.item_monthly_empty

    /**
     * No data is bound; the layout is shown as inflated.
     */
    override fun convert(helper: BaseViewHolder, item: BeanFeedContent) {

    }
}
