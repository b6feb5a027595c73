/*
 * Binds one topic category tab: the category name is shown. The selected tab gets a white
 * background and a visible indicator; the others get a transparent background with the indicator
 * GONE.
 */
package com.obdetix.jiazhangbiji.adapter

import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.TopicListBean

/**
 * @Description 话题分类标题
 */
class TopicTitleAdapter : BaseQuickAdapter<TopicListBean, BaseViewHolder>(R.layout.item_topic_title) {
    override fun convert(holder: BaseViewHolder, item: TopicListBean) {
        val rlTitleRoot = holder.getView<RelativeLayout>(R.id.item_topic_title_root)
        holder.setText(R.id.item_topic_title_tv, item.cateName)
        // Both branches set the background and the indicator, so a recycled row always reflects
        // its current item.
        if (item.isSelected) {
            rlTitleRoot.setBackgroundResource(R.color.white)
            holder.setVisible(R.id.item_topic_title_iv, true)
        } else {
            rlTitleRoot.setBackgroundResource(R.color.transparent)
            holder.setGone(R.id.item_topic_title_iv, true)
        }
    }

}
