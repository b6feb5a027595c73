/*
 * Shows the message row from counts held in the provider, not in the item. setMsgNum and
 * setCommentNum only store values and convert reads them, so new counts appear only after the row
 * is bound again.
 */
package com.obdetix.jiazhangbiji.adapter.mineadmin

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.activity.MsgActivity
import com.obdetix.jiazhangbiji.bean.BeanFeedData

class MsgCountProvider(
    override val itemViewType: Int,
    override val layoutId: Int
) : BaseItemProvider<BeanFeedData>() {

    private var msgNum: Int = 0
    private var commentNum: Int = 0

    override fun convert(helper: BaseViewHolder, item: BeanFeedData) {
        val msgTv = helper.getView<TextView>(R.id.tv_msg_num)
        val commentTv = helper.getView<TextView>(R.id.tv_com)
        // A count of zero or less hides its label; a comment count of 3 reads "评论 3".
        msgTv.visibility = if (msgNum > 0) View.VISIBLE else View.GONE
        commentTv.visibility = if (commentNum > 0) View.VISIBLE else View.GONE
        msgTv.text = msgNum.toString()
        commentTv.text = "评论 $commentNum"
        helper.itemView.setOnClickListener {
            MsgActivity.start(context, it)
        }
    }

    fun setMsgNum(num: Int) {
        msgNum = num
    }

    fun setCommentNum(num: Int) {
        commentNum = num
    }


}
