/*
 * Lists clock-in categories from the list given to the constructor. Each label shows the sign name
 * and, when the count is positive, the count. The selected category is marked through the text
 * view's selected state, and row clicks are forwarded to an optional listener.
 */
package com.obdetix.jiazhangbiji.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.PushClockCateItemBean

class PushClockCategoryAdapter(punchClockList: ArrayList<PushClockCateItemBean>) : BaseQuickAdapter<PushClockCateItemBean, BaseViewHolder>(R.layout.item_push_clock_category, punchClockList) {
    override fun convert(holder: BaseViewHolder, item: PushClockCateItemBean) {
        var tvName = holder.getView<TextView>(R.id.tv_name)
        // A count of 3 gives "name(3)"; a zero or negative count shows the name alone.
        if (item.signNum > 0){
            tvName.text = "${item.signName}(${item.signNum})"
        }else{
            tvName.text = "${item.signName}"
        }
        tvName.isSelected = item.isSelect
        holder.itemView.setOnClickListener {
            // The position is read when the click happens, not at bind time. With no listener set,
            // the click does nothing.
            mCategoryListener?.onCategoryClick(holder.adapterPosition, item)
        }
    }

    private var mCategoryListener: OnCategoryClickListener? = null
    interface OnCategoryClickListener {
        fun onCategoryClick(position: Int, item: PushClockCateItemBean)
    }
    fun setCategoryListener(listener: OnCategoryClickListener) {
        this.mCategoryListener = listener
    }
}
