/*
 * Renders the "必看专栏" (must-read column) section: a header with the note count above a vertical
 * nested list of the related notes in item.relNote.
 */
package com.obdetix.jiazhangbiji.adapter.repository

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.BeanFeedContent

class RepositoryNoteListProvider : BaseItemProvider<BeanFeedContent>() {

    override val itemViewType: Int
        get() = 4

    override val layoutId: Int
        get() = R.layout.item_repository_info_list

    override fun convert(helper: BaseViewHolder, item: BeanFeedContent) {
        helper.getView<ImageView>(R.id.title_icon).visibility = View.GONE
        helper.setText(R.id.title_title, "必看专栏")
        helper.setVisible(R.id.title_num, true)
        val bean = item.relNote
        // With noteNum 12 the label reads "(12篇)".
        helper.setText(R.id.title_num, "(${bean.noteNum}篇)")
        val rvList = helper.getView<RecyclerView>(R.id.item_repository_info_rlv)
        // A new layout manager and RelNoteListAdapter are created on every bind, so a recycled row
        // never keeps another item's notes.
        rvList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvList.adapter = RelNoteListAdapter(bean.note)
    }

}
