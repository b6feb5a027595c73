/*
 * Binds a multi-type topic list built from the constructor list. Type 0 is a topic row; types 1
 * and 2 are section headers that share one layout registered in onCreateDefViewHolder. A topic row
 * shows its title, an optional divider, a selection marker, and its description either as plain
 * text or inside an activity block, chosen by the topic's user and activity flags. Header rows
 * take their text from the item's title, and type 2 adds a divider line.
 */
package com.obdetix.jiazhangbiji.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.BeanTopicInfo
import com.obdetix.jiazhangbiji.utils.ObjectUtils

class TopicListAdapter(selected : ArrayList<BeanTopicInfo>) : BaseMultiItemQuickAdapter<BeanTopicInfo, BaseViewHolder>(selected) {
    override fun convert(holder: BaseViewHolder, item: BeanTopicInfo) {
        when (holder.itemViewType) {
            0 -> {
                val itemLine = holder.getView<View>(R.id.item_topic_list_line1)
                // isHasLine controls the row's divider. Both branches are set because holders are
                // reused across topics.
                if (item.isHasLine) {
                    itemLine.visibility = View.VISIBLE
                } else {
                    itemLine.visibility = View.GONE
                }
                val tvTitle = holder.getView<TextView>(R.id.item_topic_list_title)
                tvTitle.text = item.title
                val selectedBtn = holder.getView<ImageView>(R.id.item_select_btn)
                val itemDes = holder.getView<TextView>(R.id.item_topic_list_des)
                val itemActDesc = holder.getView<TextView>(R.id.item_topic_list_activity_des)
                val itemActLayout = holder.getView<LinearLayout>(R.id.item_topic_list_activity)
                // The plain description is used when isTopicUser is true, or when isActivityDb is
                // not 1 and isActivity is false. For example, isTopicUser false with isActivityDb
                // 1 selects the activity block, as does isActivityDb 0 with isActivity true.
                if (item.isTopicUser || (item.isActivityDb != 1 && !item.isActivity)) {
                    // Whichever target is chosen is hidden when isEmpty reports topicDesc empty.
                    // The other target is always hidden, so a recycled row never shows both.
                    if (ObjectUtils.isEmpty(item.topicDesc)) {
                        itemDes.visibility = View.GONE
                    } else {
                        itemDes.visibility = View.VISIBLE
                    }
                    itemActLayout.visibility = View.GONE
                    itemDes.text = item.topicDesc
                } else {
                    if (ObjectUtils.isEmpty(item.topicDesc)) {
                        itemActLayout.visibility = View.GONE

                    } else {
                        itemActLayout.visibility = View.VISIBLE
                    }
                    itemDes.visibility = View.GONE
                    itemActDesc.text = item.topicDesc
                }

                // The marker follows isSelected and is GONE otherwise, so unselected rows take no
                // space for it.
                if (item.isSelected) {
                    selectedBtn.visibility = View.VISIBLE
                } else {
                    selectedBtn.visibility = View.GONE
                }
            }

            // The two header types differ only in the divider: type 1 hides it and type 2 shows
            // it, while both use the item's title as the header text.
            1 -> {
                val line = holder.getView<View>(R.id.item_topic_list_header_line)
                val tvType = holder.getView<TextView>(R.id.item_topic_list_header_tv)
                tvType.text = item.title
                line.visibility = View.GONE
            }

            2 -> {
                val line = holder.getView<View>(R.id.item_topic_list_header_line)
                val tvType = holder.getView<TextView>(R.id.item_topic_list_header_tv)
                tvType.text = item.title
                line.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Types are registered each time a holder is created, before the parent maps viewType to a
     * layout. Types 1 and 2 reuse the header layout, and type 0 uses the topic row layout.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // type --> layout
        addItemType(0, R.layout.item_topic_list)
        addItemType(1, R.layout.item_topic_list_header)
        addItemType(2, R.layout.item_topic_list_header)
        return super.onCreateDefViewHolder(parent, viewType)
    }

}
