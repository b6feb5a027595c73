package com.obdetix.jiazhangbiji.adapter.growthrecord

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.activity.MonthlyMagazineActivity
import com.obdetix.jiazhangbiji.bean.GrowthRecordReportBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.view.RoundedImageView

/**
 * One monthly report of the growth report: the baby's head (subtitle holds its address), its name
 * (title) and the month; a tap opens that month's report.
 */
class GrowthRecordReportItemAdapter(private val title: String, private val subtitle: String) :
    BaseQuickAdapter<GrowthRecordReportBean, BaseViewHolder>(R.layout.item_growth_record_report) {

    override fun convert(holder: BaseViewHolder, item: GrowthRecordReportBean) {
        GlideImageUtils.loadThumbnailUserHead(context, subtitle, holder.getView<RoundedImageView>(R.id.item_growth_record_report_head), 40)
        holder.setText(R.id.item_growth_record_report_title, "${title}的成长月报")
        holder.setText(R.id.item_growth_record_report_month, item.month)
        holder.itemView.setOnClickListener {
            MonthlyMagazineActivity.start(context, item.month, item.childId, "${title}的成长月报")
        }
    }
}
