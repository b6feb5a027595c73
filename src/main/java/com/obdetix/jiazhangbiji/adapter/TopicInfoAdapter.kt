/*
 * Binds one topic row: the title, a description placed in one of two slots depending on whether
 * the topic counts as an activity, and a selection mark driven by isSelected.
 */
package com.obdetix.jiazhangbiji.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.BeanTopicInfo
import com.obdetix.jiazhangbiji.utils.ObjectUtils

/**
 * @Description 话题列表项
 */
class TopicInfoAdapter : BaseQuickAdapter<BeanTopicInfo, BaseViewHolder>(R.layout.item_topic_list) {
    override fun convert(holder: BaseViewHolder, item: BeanTopicInfo) {
        val titleTv = holder.getView<TextView>(R.id.item_topic_list_title)
        titleTv.text = item.title
        val selectIv = holder.getView<ImageView>(R.id.item_select_btn)
        val desTv = holder.getView<TextView>(R.id.item_topic_list_des)
        val activityDesTv = holder.getView<TextView>(R.id.item_topic_list_activity_des)
        val activityLl = holder.getView<LinearLayout>(R.id.item_topic_list_activity)
        // Either isActivityDb == 1 or isActivity being true makes the topic an activity. The
        // activity block then holds the description and is hidden when it is empty, while the
        // plain description view is always hidden.
        if (item.isActivityDb == 1 || item.isActivity) {
            if (ObjectUtils.isEmpty(item.topicDesc)) {
                activityLl.visibility = View.GONE
            } else {
                activityLl.visibility = View.VISIBLE
            }
            desTv.visibility = View.GONE
            activityDesTv.text = item.topicDesc
        } else {
            if (ObjectUtils.isEmpty(item.topicDesc)) {
                desTv.visibility = View.GONE
            } else {
                desTv.visibility = View.VISIBLE
            }
            activityLl.visibility = View.GONE
            desTv.text = item.topicDesc
        }
        if (item.isSelected) {
            selectIv.visibility = View.VISIBLE
        } else {
            selectIv.visibility = View.GONE
        }
    }
}
