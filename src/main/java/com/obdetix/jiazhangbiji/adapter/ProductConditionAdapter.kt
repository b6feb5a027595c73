/*
 * Binds one filter-condition chip: its text is the condition name and its selected state mirrors
 * item.isSelect.
 */
package com.obdetix.jiazhangbiji.adapter

import android.content.Context
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.ProductConditionBean
import java.util.ArrayList

/**
 * @Description 筛选条件
 */
class ProductConditionAdapter(mContext: Context, typeDatas: ArrayList<ProductConditionBean>) : BaseQuickAdapter<ProductConditionBean, BaseViewHolder>(R.layout.item_product_type_text, typeDatas) {
    override fun convert(holder: BaseViewHolder, item: ProductConditionBean) {
        val mTypeTv = holder.getView<TextView>(R.id.item_text_tv)
        mTypeTv.text = item.conditionName
        // Selection is reapplied on every bind, so a change to isSelect appears the next time this
        // row is bound.
        mTypeTv.isSelected = item.isSelect
    }
}
