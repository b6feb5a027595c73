/*
 * Binds each school-age item's name into the title of an item_guide_age row. The list itself is
 * supplied later through the base adapter, not through a constructor argument.
 */
package com.obdetix.jiazhangbiji.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.SchoolAgeBean

class GuideAgeAdapter : BaseQuickAdapter<SchoolAgeBean, BaseViewHolder>(R.layout.item_guide_age) {
    override fun convert(holder: BaseViewHolder, item: SchoolAgeBean) {
        holder.getView<TextView>(R.id.tv_title).text = item.name
    }
}
