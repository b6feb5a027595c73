/*
 * Binds each in-progress achievement to a row that compares last month's and this month's
 * completion, each as a percentage of achievementTotalNum. An end icon shows whether the two
 * percentages differ. Both months pass through the same rounding rule before they are compared, so
 * the icon always agrees with the two numbers on screen.
 */
package com.obdetix.jiazhangbiji.adapter.growthrecord

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.GrowthRecordAchievementItemBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import java.text.DecimalFormat

class GrowthRecordAchievementChangeAdapter: BaseQuickAdapter<GrowthRecordAchievementItemBean, BaseViewHolder>(R.layout.item_growth_record_achievement_change, null) {

    override fun convert(holder: BaseViewHolder, item: GrowthRecordAchievementItemBean) {
        val ivPic = holder.getView<ImageView>(R.id.iv_achievement_pic)
        val tvBeforeMonth = holder.getView<TextView>(R.id.tv_achievement_before_month)
        val tvCurrentMonth = holder.getView<TextView>(R.id.tv_achievement_current_month)
        val ivUpOrDown = holder.getView<ImageView>(R.id.iv_end_icon)
        GlideImageUtils.loadThumbnailAchievementImage(context,item.achievementIcon,ivPic,40)
        val df = DecimalFormat("#0")
        var current = 0.0
        // Ratios up to 99% round up and larger ones round down, so a partial completion never
        // reads 0% or 100%. For example, 1 of 3 is 33.3 and shows as 34, 199 of 200 is 99.5 and
        // shows as 99, and 200 of 200 stays 100.
        if (item.thisMonthFinishNum.toDouble()/item.achievementTotalNum*100 <= 99) {
            current = Math.ceil(item.thisMonthFinishNum/item.achievementTotalNum.toDouble()*100)
        } else {
            current = Math.floor(item.thisMonthFinishNum/item.achievementTotalNum.toDouble()*100)
        }

        var last = 0.0
        if (item.beforeMonthFinishNum.toDouble()/item.achievementTotalNum*100 <= 99) {
            last = Math.ceil(item.beforeMonthFinishNum/item.achievementTotalNum.toDouble()*100)
        } else {
            last = Math.floor(item.beforeMonthFinishNum/item.achievementTotalNum.toDouble()*100)
        }
        // The comparison uses the rounded values. Any difference, whether up or down, shows
        // icon_achievement_up, and only equal values show icon_achievement_ping.
        if (current == last) {
            ivUpOrDown.setImageDrawable(context.getDrawable(R.drawable.icon_achievement_ping))
        } else {
            ivUpOrDown.setImageDrawable(context.getDrawable(R.drawable.icon_achievement_up))
        }
        tvBeforeMonth.text = "上月 "+df.format(last)+"%"
        tvCurrentMonth.text = "本月 "+df.format(current)+"%"

    }
}
