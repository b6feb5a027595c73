/*
 * Binds the book-read and book-work cards, with one instance for each type and both sharing a
 * layout. It fills a six-column grid of covers from monthBook or from monthWork, depending on the
 * item's objectType.
 */
package com.obdetix.jiazhangbiji.adapter.growthrecord

import com.chad.library.adapter.base.provider.BaseItemProvider
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.bean.GrowthRecordBookWorkBean
import com.obdetix.jiazhangbiji.bean.GrowthRecordListBean
import io.rong.imkit.R

class GrowthRecordBookProvider (private val itemType:Int,override val layoutId: Int):BaseItemProvider<GrowthRecordListBean>(){

    private val adapter by lazy {
        GrowthRecordBookTopicAdapter()
    }

    private val bookList = ArrayList<GrowthRecordBookWorkBean>()
    override val itemViewType: Int
        get() = itemType

    override fun convert(helper: BaseViewHolder, item: GrowthRecordListBean) {
        // One list and one adapter serve every bind, so the list is cleared first. An objectType
        // that matches neither constant leaves the grid empty and the title text unchanged.
        bookList.clear()
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        val rvBook = helper.getView<RecyclerView>(com.obdetix.jiazhangbiji.R.id.rv_book)
        // A new GridLayoutManager with 6 columns is attached on every bind.
        rvBook.layoutManager = GridLayoutManager(context,6)
        rvBook.adapter = adapter
        if (item.objectType == GrowthRecordAdapter.getTypeBookRead()){
            tvTitle.text = "本月读了这些书"
            bookList.addAll(item.growthRecordDate.monthBook)
        }else if (item.objectType == GrowthRecordAdapter.getTypeBookWork()){
            tvTitle.text = "本月做了这些题"
            bookList.addAll(item.growthRecordDate.monthWork)
        }
        adapter.setList(bookList)
    }
}
