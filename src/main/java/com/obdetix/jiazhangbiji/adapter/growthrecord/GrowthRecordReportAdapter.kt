/*
 * Binds a monthly-report row by copying the item's report list into a reusable buffer and showing
 * it through a new GrowthRecordReportItemAdapter that receives the current title and subtitle. The
 * texts are read only when that adapter is built in convert, so updateTexts must run before the
 * row is bound.
 */
package com.obdetix.jiazhangbiji.adapter.growthrecord

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.GrowthRecordListBean
import com.obdetix.jiazhangbiji.bean.GrowthRecordReportBean

/**
 * 成长记录的 月报 Adapter
 */
class GrowthRecordReportAdapter(private val viewType: Int, override val layoutId: Int) :
    BaseItemProvider<GrowthRecordListBean>() {

    private var reports: ArrayList<GrowthRecordReportBean> = ArrayList()
    private var adapter: GrowthRecordReportItemAdapter? = null
    private var title = ""
    private var subtitle = ""

    override val itemViewType: Int
        get() = viewType

    override fun convert(helper: BaseViewHolder, item: GrowthRecordListBean) {
        reports.clear()
        val rvReport = helper.getView<RecyclerView>(R.id.rv_monthly_report)
        reports.addAll(item.growthRecordDate.report)
        // A new inner adapter is built on every bind, so it picks up the latest title and
        // subtitle.
        adapter = GrowthRecordReportItemAdapter(title, subtitle)
        rvReport.adapter = adapter
        rvReport.layoutManager = LinearLayoutManager(context)
        adapter?.setList(reports)
    }

    /**
     * A null argument leaves the stored text as it was, and rows already on screen keep their old
     * texts until they are bound again.
     */
    fun updateTexts(title: String?, subtitle: String?) {
        title?.let {
            this.title = it
        }
        subtitle?.let {
            this.subtitle = it
        }
    }
}
