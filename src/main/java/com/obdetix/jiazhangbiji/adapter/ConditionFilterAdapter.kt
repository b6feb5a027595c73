/*
 * Shows product filter groups, each a title plus a flow of option chips built from its
 * conditionData, with each chip's highlight taken from its isSelect flag. A tapped chip is
 * reported through the public listener field as its group's conditionType and its index within
 * that group. The adapter never changes selection itself: the listener has to update the beans and
 * refresh the list before a new highlight appears.
 */
package com.obdetix.jiazhangbiji.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.ProductAllConditionBean
import com.obdetix.jiazhangbiji.bean.ProductConditionBean
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class ConditionFilterAdapter(context: Context, allTypeDatas: ArrayList<ProductAllConditionBean>) : BaseQuickAdapter<ProductAllConditionBean, BaseViewHolder>(R.layout.item_product_filtrate, allTypeDatas) {

    private var mContext: Context = context

    var listener: OnConditionClickListener? = null

    override fun convert(holder: BaseViewHolder, item: ProductAllConditionBean) {
        holder.setText(R.id.item_product_filtrate_title, item.conditionName)
        val flowLayout = holder.getView<TagFlowLayout>(R.id.item_product_filtrate_tfl)

        // A new TagAdapter is built on every bind, so recycled rows always draw the current
        // conditionData and isSelect values instead of stale chips.
        val adapter = object : TagAdapter<ProductConditionBean>(item.conditionData) {
            override fun getView(parent: FlowLayout, i: Int, dataBean: ProductConditionBean): View {
                val tagView = LayoutInflater.from(mContext).inflate(R.layout.item_product_filtrate_text, flowLayout, false)
                val textView = tagView.findViewById<TextView>(R.id.item_text_tv)
                textView.text = dataBean.conditionName
                textView.isSelected = dataBean.isSelect
                return tagView
            }
        }
        flowLayout.adapter = adapter
        // Only the group type and tapped index are passed on, and nothing happens if listener is
        // null. Returning true marks the tap as handled by this callback.
        flowLayout.setOnTagClickListener { _, i, _ ->
            listener?.onConditionSelected(item.conditionType, i)
            true
        }
    }

    /**
     * 筛选的点击回调
     */
    interface OnConditionClickListener {
        fun onConditionSelected(filtrateType: Int, selectedPosition: Int)
    }
}
