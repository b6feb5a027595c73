/*
 * Shows the message centre's five unread badges and two latest-message previews. The presenter is
 * created on its first use in init and attached there. It is asked for the index on every onResume
 * and answers through showMsgIndex or showMsgIndexEmpty. Both of those send each count through
 * showCount, which hides a badge at zero. Four of the entry rows open MsgPraiseCollectActivity,
 * each with its own title and type key.
 */
package com.obdetix.jiazhangbiji.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.MsgIndexBean
import com.obdetix.jiazhangbiji.contract.MsgIndexView
import com.obdetix.jiazhangbiji.presenter.MsgIndexPresenter
import com.obdetix.jiazhangbiji.utils.ClickUtils
import com.obdetix.jiazhangbiji.utils.GlideImageUtils

/**
 * 消息中心: the unread counts of likes and collects, new followers and comments, the latest system
 * notice and the note helper's latest message. Each kind opens its message page, which marks it
 * read, so the counts are loaded again whenever this screen comes back.
 */
class MsgActivity : BaseActivity(), MsgIndexView {

    companion object {
        /**
         * A tap that ClickUtils.isFastClick counts as a repeat within 700 ms opens nothing; a null
         * context opens nothing either, because of the safe call.
         */
        fun start(context: Context?, view: View?) {
            if (ClickUtils.isFastClick(view, 700L)) {
                return
            }
            context?.startActivity(Intent(context, MsgActivity::class.java))
        }
    }

    /**
     * Lazy, so the presenter is built with this activity's context at its first use, which is the
     * attachView call in init.
     */
    private val presenter by lazy { MsgIndexPresenter(context) }

    override fun init() {
        presenter.attachView(this)
    }

    override fun initView() {
        findViewById<TextView>(R.id.secondary_page_title).text = "消息"
    }

    override fun initListener() {
        findViewById<View>(R.id.secondary_page_title_back).setOnClickListener { finish() }
        findViewById<View>(R.id.rl_msg_like).setOnClickListener {
            // Every row passes the same empty string and true; only the title and the type key
            // (like, follow, comment, sys) differ between them.
            MsgPraiseCollectActivity.start(context, it, "赞和收藏", "like", "", true)
        }
        findViewById<View>(R.id.rl_msg_follow).setOnClickListener {
            MsgPraiseCollectActivity.start(context, it, "新增关注", "follow", "", true)
        }
        findViewById<View>(R.id.rl_msg_comment).setOnClickListener {
            MsgPraiseCollectActivity.start(context, it, "评论和@", "comment", "", true)
        }
        findViewById<View>(R.id.cl_msg_sys).setOnClickListener {
            MsgPraiseCollectActivity.start(context, it, "系统公告", "sys", "", true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume hides counts that a message page cleared once the user comes
        // back; the first load also comes from here, since no other method asks for the index.
        presenter.loadMsgIndex()
    }

    /**
     * A null index clears every badge. The two previews are filled only when their part is
     * present, so an absent part keeps whatever an earlier load put there.
     */
    override fun showMsgIndex(msgIndex: MsgIndexBean?) {
        if (msgIndex == null) {
            showMsgIndexEmpty()
            return
        }
        showCount(R.id.tv_msg_like_num, msgIndex.newLikesTotal)
        showCount(R.id.tv_msg_follow_num, msgIndex.newFollowTotal)
        showCount(R.id.tv_msg_comment_num, msgIndex.newCommentAt)
        showCount(R.id.tv_msg_sys_num, msgIndex.newSysNoticeTotal)
        showCount(R.id.tv_msg_helper_num, msgIndex.noteHelperTotal)
        msgIndex.sysNotice?.let {
            GlideImageUtils.loadThumbnailUserHead(context, it.userHeadImg, findViewById<ImageView>(R.id.iv_msg_sys_head), 48)
            findViewById<TextView>(R.id.tv_msg_sys_info).text = it.msgInfo
            findViewById<TextView>(R.id.tv_msg_sys_time).text = it.showTime
        }
        msgIndex.noterHelper?.let {
            GlideImageUtils.loadThumbnailUserHead(context, it.userHeadImg, findViewById<ImageView>(R.id.iv_msg_helper_head), 48)
            findViewById<TextView>(R.id.tv_msg_helper_info).text = it.msgInfo
            findViewById<TextView>(R.id.tv_msg_helper_time).text = it.showTime
        }
    }

    /**
     * Nothing loaded: no unread counts are shown.
     */
    override fun showMsgIndexEmpty() {
        for (id in intArrayOf(R.id.tv_msg_like_num, R.id.tv_msg_follow_num, R.id.tv_msg_comment_num,
                R.id.tv_msg_sys_num, R.id.tv_msg_helper_num)) {
            showCount(id, 0)
        }
    }

    /**
     * Counts of zero or below hide the badge, and large counts are capped in the text: 7 shows
     * "7", 99 shows "99", 100 shows "99+".
     */
    private fun showCount(viewId: Int, count: Int) {
        val countView = findViewById<TextView>(viewId)
        countView.visibility = if (count > 0) View.VISIBLE else View.GONE
        countView.text = if (count > 99) "99+" else count.toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is detached only after super.onDestroy has run.
        presenter.detachView()
    }

    override fun onPageName() = "消息中心"

    override fun getLayoutId() = R.layout.activity_msg
}
