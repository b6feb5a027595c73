/*
 * Binds one calendar day cell, driven by three integer flags where only the value 1 counts as
 * true.
 */
package com.obdetix.jiazhangbiji.adapter.growthrecord

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.GrowthRecordDateBean
import com.obdetix.jiazhangbiji.view.RoundedImageView

class GrowthRecordDateAdapter :
    BaseQuickAdapter<GrowthRecordDateBean, BaseViewHolder>(R.layout.item_growth_record_date_item, null) {

    override fun convert(holder: BaseViewHolder, item: GrowthRecordDateBean) {
        val rivSelectDate = holder.getView<RoundedImageView>(R.id.riv_select_date)
        val tvDateName = holder.getView<TextView>(R.id.tv_date_name)
        val ivClock = holder.getView<ImageView>(R.id.iv_date_clock)
        // The text is selected only when isThisMonth is 1; 0 or any other value clears the
        // selection.
        tvDateName.isSelected = item.isThisMonth == 1
        tvDateName.text = item.day
        // INVISIBLE keeps the space of the today highlight, so the day text does not shift. The
        // clock icon below uses GONE instead, which gives its space back.
        rivSelectDate.visibility =
            if (item.isToday == 1)
                View.VISIBLE
            else
                View.INVISIBLE

        ivClock.visibility = if (item.isClock == 1) View.VISIBLE else View.GONE
    }
}
