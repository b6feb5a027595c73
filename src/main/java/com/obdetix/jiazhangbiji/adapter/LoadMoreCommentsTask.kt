/*
 * A Runnable that builds a "show more comments" view for one comment's sub-comment list and passes
 * it to the sub adapter through X1. Tapping that view records the tapped row and the sub adapter
 * on the outer CommentsAdapter. It then asks the outer listener for the sub adapter's current page
 * of that comment's replies.
 */
package com.obdetix.jiazhangbiji.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.CommentBean

class LoadMoreCommentsTask(
    private val outer: CommentsAdapter,
    private val recyclerView: RecyclerView,
    private val holder: BaseViewHolder,
    private val subAdapter: SubCommentAdapter,
    private val comment: CommentBean
) : Runnable {
    override fun run() {
        val inflate = LayoutInflater.from(outer.context).inflate(R.layout.view_sub_comment_list_more, recyclerView, false)
        val tvShowMore = inflate.findViewById<TextView>(R.id.comment_sub_list_more_tv)
        inflate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Taps do nothing while no listener is set, and the row position is read at tap
                // time rather than when run() executes.
                if (outer.listener != null) {
                    outer.setClickedPosition(holder.adapterPosition)
                    outer.setActiveSubAdapter(subAdapter)
                    val page = subAdapter.page
                    outer.listener?.onMoreClick(comment.id, page)
                }
            }
        })
        subAdapter.X1(inflate)
        tvShowMore.text = "查看更多评论"
    }
}
