/*
 * Fallback provider for view type -1: it inflates item_template_default and binds nothing from the
 * item, so the row shows only the layout's own content.
 */
package com.obdetix.jiazhangbiji.adapter.template

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.BeanFeedData

class DefaultItemProvider : BaseItemProvider<BeanFeedData>() {
    override val itemViewType: Int
        get() = -1

    override fun convert(helper: BaseViewHolder, item: BeanFeedData) {

    }

    override val layoutId: Int
        get() = R.layout.item_template_default
}
