/*
 * Shows the topics from the constructor list by title, each with a check marker that is visible
 * only when isSelected is true.
 */
package com.obdetix.jiazhangbiji.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.BeanTopicInfo

class SelectedTopicAdapter(selected : ArrayList<BeanTopicInfo>)
    : BaseQuickAdapter<BeanTopicInfo, BaseViewHolder>(R.layout.item_topic_list_data, selected) {
    override fun convert(holder: BaseViewHolder, item: BeanTopicInfo) {
        val tvTitle = holder.getView<TextView>(R.id.item_topic_list_title)
        tvTitle.text = item.title
        val selectedBtn = holder.getView<ImageView>(R.id.item_select_btn)
        // GONE rather than INVISIBLE frees the marker's space. Both branches are set because
        // holders are recycled and may carry an earlier topic's state.
        if (item.isSelected) {
            selectedBtn.visibility = View.VISIBLE
        } else {
            selectedBtn.visibility = View.GONE
        }
    }
}
