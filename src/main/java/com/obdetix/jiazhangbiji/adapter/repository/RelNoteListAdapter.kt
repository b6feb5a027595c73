/*
 * Fills each row of the item_rel_note layout from one note. The preview photo and the author's
 * head image go through GlideImageUtils into RoundedImageViews, and the title and nickname are set
 * as plain text.
 */
package com.obdetix.jiazhangbiji.adapter.repository

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.KnowledgeInfoBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.view.RoundedImageView

/**
 * 必看专栏：the notes of a collection, each with its picture, title and author.
 */
class RelNoteListAdapter(notes: ArrayList<KnowledgeInfoBean.RelNoteBean.NoteBean>?) :
    BaseQuickAdapter<KnowledgeInfoBean.RelNoteBean.NoteBean, BaseViewHolder>(R.layout.item_rel_note, notes) {

    /**
     * BaseQuickAdapter calls this for each row shown, with the bean at that position. Every view
     * is set on each call because view holders are reused and would otherwise keep the previous
     * note's content.
     */
    override fun convert(holder: BaseViewHolder, item: KnowledgeInfoBean.RelNoteBean.NoteBean) {
        GlideImageUtils.loadThumbnailImage(context, item.previewPhoto, holder.getView<RoundedImageView>(R.id.item_rel_note_pic), 5, 60)
        holder.setText(R.id.item_rel_note_title, item.title)
        holder.setText(R.id.item_rel_note_nick, item.userNick)
        GlideImageUtils.loadThumbnailUserHead(context, item.userHeadImg, holder.getView<RoundedImageView>(R.id.item_rel_note_head), 20)
    }
}
