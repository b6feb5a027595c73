package com.obdetix.jiazhangbiji.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.activity.PersonalCenterActivity
import com.obdetix.jiazhangbiji.bean.FollowListItemBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.view.FollowBtnView

/**
 * Rows of the follow list (or, with fanList, the fan list): avatar, nickname, bio and a follow
 * button showing rel. A row opens the user's page with its position as the list's click position,
 * so the page can report a follow change back; the button goes to the listener.
 */
class FollowListAdapter(private val fanList: Boolean = false) : BaseQuickAdapter<FollowListItemBean, BaseViewHolder>(R.layout.item_follow_list) {

    interface FollowItemListener {
        fun followClick(position: Int, fanListItemBean: FollowListItemBean)
    }

    private var followItemListener: FollowItemListener? = null

    fun setFollowItemListener(listener: FollowItemListener?) {
        followItemListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: FollowListItemBean) {
        GlideImageUtils.loadThumbnailUserHead(context, item.userHeadImg, holder.getView(R.id.iv_follow_head), 48)
        holder.setText(R.id.tv_follow_nick, item.userNick ?: "")
        holder.setText(R.id.tv_follow_bio, item.userBio ?: "")
        val followButton = holder.getView<FollowBtnView>(R.id.fbv_follow)
        followButton.setFollowState(item.rel)
        followButton.setOnClickListener {
            followItemListener?.followClick(holder.adapterPosition, item)
        }
        holder.itemView.setOnClickListener {
            val position = holder.adapterPosition
            PersonalCenterActivity.startFromFanList(context, it, item.userId, if (fanList) -1 else position, if (fanList) position else -1)
        }
    }
}
