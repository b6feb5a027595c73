package com.obdetix.jiazhangbiji.adapter.repository

import android.app.Activity
import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.activity.NewNoteDetailsActivity
import com.obdetix.jiazhangbiji.activity.PersonalCenterActivity
import com.obdetix.jiazhangbiji.activity.TopicPolymerizationActivity
import com.obdetix.jiazhangbiji.bean.BeanFeedContent
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils
import com.obdetix.jiazhangbiji.view.NumberTextView
import com.obdetix.jiazhangbiji.view.PerInfoHeaderView
import com.obdetix.jiazhangbiji.view.PraiseView
import com.obdetix.jiazhangbiji.view.ShowAllTextView
import com.obdetix.jiazhangbiji.view.dialog.ChildrenDialog

/**
 * 知识点详情：the rows of KnowledgeDetailPresenter, one provider per itemType: 1 header, 2 grow plans,
 * 3 achievements, 4 notes, 5 the topic-note header, then the topic notes as 6 one photo, 7 more photos,
 * 8 video or 9 long photo. Any other itemType shows the empty row (-1).
 */
class RepositoryInfoAdapter(context: Context, childSelectListener: ChildrenDialog.ChildSelectListener) :
    BaseProviderMultiAdapter<BeanFeedContent>(null) {

    init {
        addItemProvider(KnowledgeHeaderProvider(context).withChildSelectListener(childSelectListener))
        addItemProvider(GrowthPlanProvider())
        addItemProvider(AchievementSectionProvider())
        addItemProvider(RepositoryNoteListProvider())
        addItemProvider(RepositoryTitleProvider())
        addItemProvider(RepositoryOnePhotoProvider(this))
        addItemProvider(RepositoryMorePhotoProvider(this))
        addItemProvider(RepositoryVideoProvider(this))
        addItemProvider(LongPhotoProvider(this))
        addItemProvider(EmptyContentProvider())
    }

    override fun getItemType(data: List<BeanFeedContent>, position: Int): Int {
        val type = data[position].itemType
        return if (type in 1..9) type else -1
    }

    /**
     * The parts the note templates share: the author, the text, its first topic, the like and comment
     * counts and the comment entry. The page has no follow, more or share action, so those are hidden.
     */
    fun bindCommonViews(helper: BaseViewHolder, item: BeanFeedContent) {
        val header = helper.getView<PerInfoHeaderView>(R.id.pihv_head)
        header.setIsShowPunchRecord(item.punchRecord)
        header.bindUserInfo(item.userSubDesc, item.userHeadImg, item.userNick)
        header.setOnClickListener { v -> PersonalCenterActivity.startFromView(context, v, item.userId) }
        helper.setGone(R.id.iv_header_pick, item.isPick != 1)
        helper.setGone(R.id.ll_follow, true)
        helper.setGone(R.id.more, true)
        helper.setGone(R.id.ll_share, true)

        helper.setGone(R.id.tv_content, ParagraphTextUtils.isBlank(item.title))
        if (!ParagraphTextUtils.isBlank(item.title)) {
            helper.getView<ShowAllTextView>(R.id.tv_content).setMaxShowLines(3)
            helper.getView<ShowAllTextView>(R.id.tv_content).setMyText(item.title)
        }
        val topic = item.topicList?.firstOrNull()
        helper.setGone(R.id.cl_topic_circle, topic == null)
        if (topic != null) {
            helper.setText(R.id.tv_topic_no_activity, topic.title)
            helper.getView<View>(R.id.tv_topic_no_activity).setOnClickListener { v -> TopicPolymerizationActivity.startTopic(context, v, topic.id) }
        }

        helper.getView<PraiseView>(R.id.pv_praise).setPraiseStatusAnimated(item.isLiked, item.likeNum, false)
        val commentNum = helper.getView<NumberTextView>(R.id.responenum)
        commentNum.visibility = if (item.commentNum > 0) View.VISIBLE else View.INVISIBLE
        commentNum.setNumber(item.commentNum)
        // The comment icon and the empty comment row open the note with its comment input.
        val openComment = View.OnClickListener { v -> NewNoteDetailsActivity.startWithOpenComment(context as Activity, v, item.noteId, 1) }
        helper.getView<View>(R.id.iv_comment).setOnClickListener(openComment)
        helper.getView<View>(R.id.cl_comment_empty).setOnClickListener(openComment)
    }

    /**
     * The long-photo template's call for the same shared part.
     */
    fun bindCommonItem(helper: BaseViewHolder, item: BeanFeedContent) {
        bindCommonViews(helper, item)
    }
}
