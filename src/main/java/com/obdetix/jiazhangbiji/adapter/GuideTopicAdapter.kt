/*
 * Lists guide topics with a cover, a title and a selection mark. Tapping a row flips that item's
 * isSelect, redraws the list and reports the topic id and its new state to the listener given to
 * setOnTopicSelectListener.
 */
package com.obdetix.jiazhangbiji.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.GuideTopicBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.view.RoundedImageView

class GuideTopicAdapter :
        BaseQuickAdapter<GuideTopicBean, BaseViewHolder>(R.layout.item_guide_topic) {

    private var mListener: TopicSelectListener? = null

    override fun convert(holder: BaseViewHolder, item: GuideTopicBean) {
        val ivCover = holder.getView<RoundedImageView>(R.id.iv_preview)
        val ivSelect = holder.getView<ImageView>(R.id.iv_select)
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        GlideImageUtils.loadThumbnailImage(context, item.bgImg, ivCover, 6, 100)
        ivSelect.isSelected = item.isSelect
        tvTitle.text = item.knowledgeName
        holder.itemView.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                // The flag lives on the bean, so the selection survives view recycling, and
                // tapping one topic never clears another, so several can be selected at once.
                item.isSelect = !item.isSelect
                notifyDataSetChanged()
                // With no listener set, the toggle is only shown on screen, not reported.
                mListener?.onTopicSelected(item.knowledgeId, item.isSelect)
            }

        })
    }

    fun setOnTopicSelectListener(listener: TopicSelectListener) {
        mListener = listener
    }

    interface TopicSelectListener {
        fun onTopicSelected(topicId: String, isSelected: Boolean)
    }
}
