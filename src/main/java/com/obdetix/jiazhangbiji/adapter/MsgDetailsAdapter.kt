/*
 * Binds rows from the constructor list. The footer is driven by the hasMore setter: true inflates
 * it once, and only while a RecyclerView is attached; false removes every footer. A footer tap
 * disables the footer and calls itemCallback, and the host calls finishLoading to re-enable it.
 * msgType must be set before binding to decide the follow button, and updateFollowStatus changes
 * the status on every row of a sender.
 */
package com.obdetix.jiazhangbiji.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.MsgDetailsItemBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.view.FollowBtnView

/**
 * Rows of a message page (likes and collects, comments, follows, notices): sender, text, time and
 * the note's picture; follow messages carry a follow button. While hasMore is set, a footer offers
 * the earlier (read) messages; tapping it goes to itemCallback and shows it loading until
 * finishLoading.
 */
class MsgDetailsAdapter(list: ArrayList<MsgDetailsItemBean>) :
    BaseQuickAdapter<MsgDetailsItemBean, BaseViewHolder>(R.layout.item_msg_details, list) {

    interface FollowClickListener {
        fun followClick(position: Int, item: MsgDetailsItemBean)
    }

    interface ItemCallback {
        fun moreListener()
    }

    /**
     * Only "follow" shows the follow button; the empty default hides it.
     */
    var msgType = ""
    var itemCallback: ItemCallback? = null
    private var followClickListener: FollowClickListener? = null
    private var moreFooter: TextView? = null

    /**
     * Each assignment runs updateFooter, even when the value is the same.
     */
    var hasMore = false
        set(value) {
            field = value
            updateFooter()
        }

    fun setFollowClickListener(listener: FollowClickListener?) {
        followClickListener = listener
    }

    /**
     * Every row of this sender takes the new follow status.
     */
    fun updateFollowStatus(senderId: String?, status: Int) {
        data.forEach {
            if (it.senderId == senderId) {
                // Items are changed in place; the full notify then rebinds every button. A null
                // senderId matches rows whose senderId is null.
                it.followedStatus = status
            }
        }
        notifyDataSetChanged()
    }

    fun finishLoading() {
        // Before any footer exists this does nothing.
        moreFooter?.text = "查看更早的消息"
        moreFooter?.isEnabled = true
    }

    private fun updateFooter() {
        if (!hasMore) {
            removeAllFooterView()
            return
        }
        // A footer that already exists is kept, so setting hasMore to true again adds no
        // duplicate.
        if (hasFooterLayout()) return
        // When the adapter is not attached yet, no footer is added, and nothing retries until
        // hasMore is assigned again.
        val parent = recyclerViewOrNull ?: return
        val footer = LayoutInflater.from(parent.context).inflate(R.layout.item_msg_more, parent, false) as TextView
        footer.setOnClickListener {
            footer.text = "加载中…"
            // Disabling the footer blocks repeat requests until finishLoading.
            footer.isEnabled = false
            itemCallback?.moreListener()
        }
        moreFooter = footer
        addFooterView(footer)
    }

    override fun convert(holder: BaseViewHolder, item: MsgDetailsItemBean) {
        GlideImageUtils.loadThumbnailUserHead(context, item.senderHeadImg, holder.getView(R.id.iv_msg_head), 40)
        holder.setText(R.id.tv_msg_nick, item.senderNickName ?: "")
        holder.setText(R.id.tv_msg_content, item.noticeMsgContent ?: "")
        holder.setText(R.id.tv_msg_time, item.showTime ?: "")
        // A null or empty image URL hides the picture.
        val hasPic = !item.noticeImgUrl.isNullOrEmpty()
        holder.setGone(R.id.iv_msg_pic, !hasPic)
        if (hasPic) {
            GlideImageUtils.loadImageWithRadius(context, item.noticeImgUrl, holder.getView(R.id.iv_msg_pic), 4)
        }
        val followButton = holder.getView<FollowBtnView>(R.id.fbv_msg_follow)
        if (msgType == "follow") {
            followButton.visibility = View.VISIBLE
            followButton.setFollowState(item.followedStatus)
            followButton.setOnClickListener {
                // Headers are subtracted so the position indexes data; for example, with one
                // header, adapter position 3 reports 2.
                followClickListener?.followClick(holder.adapterPosition - headerLayoutCount, item)
            }
        } else {
            // The button is hidden explicitly because holders are reused across rows.
            followButton.visibility = View.GONE
        }
    }
}
