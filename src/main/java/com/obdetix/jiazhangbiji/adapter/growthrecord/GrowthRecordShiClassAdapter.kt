/*
 * Binds a row that lists either this month's memorised poems or this month's lessons. It picks the
 * list and the heading by comparing the item's objectType with the type values from
 * GrowthRecordAdapter. Both cases share one lessons buffer and one lazily created
 * GrowthRecordShiItemAdapter, which are reused across binds.
 */
package com.obdetix.jiazhangbiji.adapter.growthrecord

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.bean.GrowthRecordListBean
import com.obdetix.jiazhangbiji.bean.GrowthRecordShiLessonBean
import io.rong.imkit.R

/**
 * 成长记录的本月古诗/本月上课Adapter
 */
class GrowthRecordShiClassAdapter(private val viewType: Int, override val layoutId: Int) :
    BaseItemProvider<GrowthRecordListBean>() {

    /**
     * This buffer is shared by every row the provider binds, so it holds only the list of the row
     * bound most recently.
     */
    private val lessons: ArrayList<GrowthRecordShiLessonBean> = ArrayList()

    private val adapter: GrowthRecordShiItemAdapter by lazy {
        GrowthRecordShiItemAdapter()
    }

    override val itemViewType: Int
        get() = viewType

    override fun convert(helper: BaseViewHolder, item: GrowthRecordListBean) {
        // Emptied first so that a rebind does not stack the new entries onto the previous row's
        // entries.
        lessons.clear()
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        val rvBook = helper.getView<RecyclerView>(com.obdetix.jiazhangbiji.R.id.rv_book)
        rvBook.adapter = adapter
        rvBook.layoutManager = LinearLayoutManager(context)

        // If objectType is neither the tang-shi (poems) nor the lesson type, the list stays empty and the title
        // keeps whatever text it had before.
        if (item.objectType == GrowthRecordAdapter.getTypeTangShi()) {
            lessons.addAll(item.growthRecordDate.monthTangShi)
            tvTitle.text = "本月背了这些古诗"
        }

        // This is a separate if, not an else-if, so if both type getters returned the same value,
        // both lists would be appended and the lesson heading would be shown.
        if (item.objectType == GrowthRecordAdapter.getTypeLesson()) {
            lessons.addAll(item.growthRecordDate.monthLesson)
            tvTitle.text = "本月上课"
        }

        adapter.setList(lessons)
    }
}
