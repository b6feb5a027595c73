/*
 * Gives the base class layout 0 and chooses layouts itself. getDefItemViewType turns each item
 * into a view type, onCreateDefViewHolder turns that into a layout, and convert binds it.
 * setChildInfo has to come before binding: without it the header is skipped and join or leave taps
 * are ignored. The header's joined count is computed from data whenever the header binds.
 */
package com.obdetix.jiazhangbiji.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.BeanChildInfo
import com.obdetix.jiazhangbiji.bean.GrowthHandbookItemBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.view.RoundedImageView

/**
 * 成长手册列表：the child's header (row type 1), "nothing joined yet" (2), the footer (3), and the
 * collections, joined or not. Joining or leaving a collection is reported through
 * OnItemClickListener.popClick with type 1 (join) or 2 (leave); the row changes at once, a left
 * collection leaving the list.
 */
class GrowthHandbookAdapter : BaseQuickAdapter<GrowthHandbookItemBean, BaseViewHolder>(0) {

    /**
     * Null until setChildInfo; both the header and the join/leave button read it.
     */
    private var childInfo: BeanChildInfo? = null
    private var listener: OnItemClickListener? = null

    companion object {
        private const val TYPE_HEADER = 1
        private const val TYPE_EMPTY = 2
        private const val TYPE_FOOTER = 3
        /**
         * 11 and 12 sit above the marker types 1 to 3, so an entry whose itemType is 1 (joined)
         * never collides with TYPE_HEADER.
         */
        private const val TYPE_JOINED = 11
        private const val TYPE_OTHER = 12
    }

    interface OnItemClickListener {
        fun popClick(childId: String, knowledgeId: String, type: Int)
    }

    fun setChildInfo(childInfo: BeanChildInfo) {
        this.childInfo = childInfo
    }

    fun setItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * Marker rows carry no knowledgeId; entries take 11 (joined) or 12 from their own itemType.
     */
    override fun getDefItemViewType(position: Int): Int {
        // For example, knowledgeId null with itemType 3 gives the footer; knowledgeId set with
        // itemType 1 gives 11, and with any other itemType 12.
        val item = data[position]
        if (item.knowledgeId == null) {
            return item.itemType
        }
        return if (item.itemType == 1) TYPE_JOINED else TYPE_OTHER
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // A marker row with an itemType outside 1 to 3 falls to the knowledge layout here, but
        // convert binds nothing for it.
        val layout = when (viewType) {
            TYPE_HEADER -> R.layout.item_growth_handbook_header
            TYPE_EMPTY -> R.layout.item_growth_handbook_empty
            TYPE_FOOTER -> R.layout.item_growth_handbook_footer
            else -> R.layout.item_growth_handbook_knowledge
        }
        return createBaseViewHolder(parent, layout)
    }

    override fun convert(holder: BaseViewHolder, item: GrowthHandbookItemBean) {
        when (holder.itemViewType) {
            TYPE_HEADER -> {
                // Without childInfo the header binding is skipped entirely.
                val child = childInfo ?: return
                GlideImageUtils.loadThumbnailUserHead(context, child.childHeadImg, holder.getView<RoundedImageView>(R.id.riv_growth_handbook_head), 70)
                holder.setText(R.id.tv_growth_handbook_nick, child.childNick)
                holder.setText(R.id.tv_growth_handbook_age, child.childAgeDetail)
                // For example, three entries with itemType 1 show "已加入3个成长合集".
                val joined = data.count { it.knowledgeId != null && it.itemType == 1 }
                holder.setText(R.id.tv_growth_handbook_count, String.format("已加入%d个成长合集", joined))
            }
            TYPE_JOINED, TYPE_OTHER -> {
                val joined = holder.itemViewType == TYPE_JOINED
                GlideImageUtils.loadThumbnailImage(context, item.bgImg, holder.getView<RoundedImageView>(R.id.riv_growth_handbook_bg), 8, 120)
                holder.setText(R.id.tv_growth_handbook_title, item.title)
                holder.setText(R.id.tv_growth_handbook_intro, item.intro)
                holder.setText(R.id.tv_growth_handbook_progress, "${item.finishNum}/${item.totalNum}  ${item.rateTxt ?: ""}")
                // Progress is shown only for joined collections.
                holder.getView<TextView>(R.id.tv_growth_handbook_progress).visibility = if (joined) View.VISIBLE else View.GONE
                holder.setText(R.id.tv_growth_handbook_achievement, item.achievementName)
                GlideImageUtils.loadAchievementImage(context, item.achievementIcon, holder.getView<ImageView>(R.id.iv_growth_handbook_achievement))
                val btn = holder.getView<TextView>(R.id.tv_growth_handbook_btn)
                btn.text = if (joined) "移除" else "加入"
                btn.setOnClickListener {
                    // Without a childId the tap is ignored: the listener is not called and the row
                    // does not change.
                    val childId = childInfo?.childId ?: return@setOnClickListener
                    // The listener is told first with type 2 to leave or 1 to join. knowledgeId is
                    // set here because only entries with a knowledgeId get types 11 or 12.
                    listener?.popClick(childId, item.knowledgeId, if (joined) 2 else 1)
                    if (joined) {
                        remove(item)
                    } else {
                        // Setting itemType to 1 makes getDefItemViewType return 11 on the next
                        // bind. The full notify rebinds every row, the header's count included.
                        item.setItemType(1)
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
