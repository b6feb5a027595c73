/*
 * Renders a calendar row of the growth record: it shows the row's date label, lays the calendar's
 * days out in a seven-column grid, and posts a PushNoteEventBus event when the clock text is
 * tapped. The date adapter and the days list are single instances that every row bound by this
 * provider shares, so each bind clears and refills them.
 */
package com.obdetix.jiazhangbiji.adapter.growthrecord

import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.GrowthRecordDateBean
import com.obdetix.jiazhangbiji.bean.GrowthRecordListBean
import com.obdetix.jiazhangbiji.bean.PushNoteEventBus
import org.greenrobot.eventbus.EventBus

/**
 * 成长记录的日历Adapter
 */
class GrowthRecordCalendarAdapter(private val viewType: Int, override val layoutId: Int) :
    BaseItemProvider<GrowthRecordListBean>() {

    val adapter: GrowthRecordDateAdapter by lazy {
        GrowthRecordDateAdapter()
    }
    var days: ArrayList<GrowthRecordDateBean> = ArrayList()

    override val itemViewType: Int
        get() = viewType

    override fun convert(helper: BaseViewHolder, item: GrowthRecordListBean) {
        val tvDate = helper.getView<TextView>(R.id.tv_date)
        val tvClock = helper.getView<TextView>(R.id.tv_clock)
        tvDate.text = item.growthRecordDate.calendar.date
        // Clearing first keeps a rebind from appending a second copy of the days to those already
        // shown.
        days.clear()
        val rvDate = helper.getView<RecyclerView>(R.id.rv_date)
        days.addAll(item.growthRecordDate.calendar.days)
        rvDate.adapter = adapter
        // Seven columns, so a 31-day list fills five rows (7+7+7+7+3).
        rvDate.layoutManager = GridLayoutManager(context, 7)
        adapter.setList(days)
        tvClock.setOnClickListener {
            EventBus.getDefault().post(PushNoteEventBus())
        }
    }
}
