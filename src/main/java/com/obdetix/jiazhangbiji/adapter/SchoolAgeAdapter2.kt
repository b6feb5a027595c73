/*
 * Lists school-age options and draws a divider under every row except the one at position count -
 * 1. A tap on the title reports the option's id and name through OnAgeClickListener.
 */
package com.obdetix.jiazhangbiji.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.SchoolAgeBean

class SchoolAgeAdapter2(val count: Int) : BaseQuickAdapter<SchoolAgeBean, BaseViewHolder>(R.layout.item_view_select_school_age) {

    private var listener: OnAgeClickListener? = null

    override fun convert(holder: BaseViewHolder, item: SchoolAgeBean) {
        holder.setText(io.rong.imkit.R.id.tv_title, item.name)
        holder.getView<TextView>(io.rong.imkit.R.id.tv_title).setOnClickListener {
            listener?.onAgeClick(item.id, item.name)
        }
        // count comes from the caller, not from the data. With count 4, the row at position 3
        // hides its divider; if count differs from the list size, a different row hides it or none
        // does.
        holder.getView<View>(R.id.view_line).visibility = if (holder.adapterPosition == count - 1) View.GONE else View.VISIBLE
    }

    fun setOnAgeClickListener(listener: OnAgeClickListener) {
        this.listener = listener
    }

    interface OnAgeClickListener {
        fun onAgeClick(id: String, name: String)
    }
}
