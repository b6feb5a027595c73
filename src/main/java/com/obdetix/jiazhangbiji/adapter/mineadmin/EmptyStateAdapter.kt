/*
 * Binds the empty-feed placeholder row by choosing which of its three text views show, and what
 * they say, from a state value that setState changes. Tapping the prompt posts a PushNoteEventBus
 * event on the default EventBus. setState only stores the value, so the row changes on its next
 * convert.
 */
package com.obdetix.jiazhangbiji.adapter.mineadmin

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.BeanFeedData
import com.obdetix.jiazhangbiji.bean.PushNoteEventBus

/**
 * description ：数据为空时的状态
 */
class EmptyStateAdapter(private val viewType: Int, private val spanSize: Int) : BaseItemProvider<BeanFeedData>() {
    /**
     * 1 - 最近七天没有更新成长动态
     * 2 - 发布第一条笔记
     * 其他 - 全部隐藏
     */
    private var state = 2

    override val itemViewType: Int
        get() = viewType

    override val layoutId: Int
        get() = spanSize

    override fun convert(helper: BaseViewHolder, item: BeanFeedData) {
        val tvContentTitle = helper.getView<TextView>(R.id.tv_content_title)
        val tvContent = helper.getView<TextView>(R.id.tv_content)
        val tvPushNote = helper.getView<TextView>(R.id.tv_push_note)
        // Text is set only in states 1 and 2. The else branch only hides the views and leaves
        // whatever text an earlier bind set.
        when (state) {

            1 -> {
                tvContentTitle.visibility = View.GONE
                tvContent.visibility = View.VISIBLE
                tvPushNote.visibility = View.VISIBLE
                tvContent.text = "您最近七天都没有更新宝贝的成长动态呢"
                tvPushNote.text = "去为宝贝记录成长"
            }

            2 -> {
                tvContentTitle.visibility = View.VISIBLE
                tvContent.visibility = View.VISIBLE
                tvPushNote.visibility = View.VISIBLE
                tvContent.text = "最近有什么大事小事\n可以记给未来的你和孩子看看？"
                tvPushNote.text = "发布第一条笔记吧"
            }
            else -> {
                tvContentTitle.visibility = View.GONE
                tvContent.visibility = View.GONE
                tvPushNote.visibility = View.GONE
            }
        }
        // The listener is one stateless object, so setting it again on each bind allocates
        // nothing, and a view hidden with GONE receives no taps.
        tvPushNote.setOnClickListener(PushNoteClickListener)
    }

    fun setState(state: Int) {
        this.state = state
    }

    object PushNoteClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            org.greenrobot.eventbus.EventBus.getDefault().post(PushNoteEventBus())
        }

    }

}
