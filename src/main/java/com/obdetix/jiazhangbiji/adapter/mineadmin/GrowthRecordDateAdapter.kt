/*
 * Binds one day cell of a growth-record calendar from a GrowthRecordDateBean, using the
 * item_growth_record_date_item layout.
 */
package com.obdetix.jiazhangbiji.adapter.mineadmin

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.GrowthRecordDateBean
import com.obdetix.jiazhangbiji.view.RoundedImageView

/**
 * description ：成长记录日期
 */
class GrowthRecordDateAdapter :
    BaseQuickAdapter<GrowthRecordDateBean, BaseViewHolder>(R.layout.item_growth_record_date_item) {

    override fun convert(holder: BaseViewHolder, item: GrowthRecordDateBean) {
        val roundSelectView = holder.getView<RoundedImageView>(R.id.riv_select_date)
        val dateName = holder.getView<TextView>(R.id.tv_date_name)
        val dateClock = holder.getView<ImageView>(R.id.iv_date_clock)
        // The flags are ints compared with 1, so any other value, such as 0, counts as false; the
        // selected state marks days of the current month.
        dateName.isSelected = item.isThisMonth == 1
        dateName.text = item.day
        // INVISIBLE keeps the today highlight's space in other cells, while the clock icon uses
        // GONE and gives up its space.
        roundSelectView.visibility = if (item.isToday == 1) View.VISIBLE else View.INVISIBLE
        dateClock.visibility = if (item.isClock == 1) View.VISIBLE else View.GONE
    }
}
