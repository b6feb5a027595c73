/*
 * Shows a list of category names, binding each string as it is to the one text view in its row.
 */
package com.obdetix.jiazhangbiji.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R

class ProductCategoryAdapter: BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_product_detail_category) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_product_category_name, item)
    }

}
