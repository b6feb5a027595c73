/*
 * Binds the admin page's points-and-topic card and its activity banner from two beans passed in
 * through updatePrizeTopic and updateActivityBean. Neither update method refreshes the view, so
 * new data shows on the next convert. The topic part shows the user's points in an asset font, the
 * topic title and description, and opens topic selection or a points web page. The activity part
 * shows only when it has a description and opens its deeplink through UriRouter.
 */
package com.obdetix.jiazhangbiji.adapter.mineadmin

import android.graphics.Typeface
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.activity.ActSelectActivity
import com.obdetix.jiazhangbiji.activity.WebActivity
import com.obdetix.jiazhangbiji.bean.BeanFeedData
import com.obdetix.jiazhangbiji.bean.MineAdminActivityBean
import com.obdetix.jiazhangbiji.bean.MineAdminPrizeTopicBean
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.UriRouter

/**
 * description ：我的管理页面，积分话题/活动adapter
 */
class MineAdminPrizeAdapter(private val viewType: Int, private val spanSize: Int) : BaseItemProvider<BeanFeedData>() {

    /**
     * Both beans stay null until the update methods are called, and until then convert() binds nothing
     * from them.
     */
    private var prizeTopic: MineAdminPrizeTopicBean? = null
    private var activityBean: MineAdminActivityBean? = null

    override fun convert(helper: BaseViewHolder, item: BeanFeedData) {
        helper.run {
            val coinNum = getView<TextView>(R.id.tv_coin_num)
            val topic = getView<TextView>(R.id.tv_topic)
            val topicName = getView<TextView>(R.id.tv_topic_name)
            val activityLayout = getView<ConstraintLayout>(R.id.cl_mine_activity_item_root)
            val activityTitle = getView<TextView>(R.id.tv_activity_title)
            val activityName = getView<TextView>(R.id.tv_activity_name)
            val groupTopic = getView<Group>(R.id.group_topic)
            val topicView = getView<View>(R.id.view_topic)
            val pointView = getView<View>(R.id.view_point)
            // The topic block runs when the bean or its title is non-empty. Inside it, the topic
            // group is hidden when the title is empty, but the points text is still bound.
            if (ObjectUtils.isNotEmpty(prizeTopic) || ObjectUtils.isNotEmpty(prizeTopic?.title)) {
                if (ObjectUtils.isNotEmpty(prizeTopic?.title)){
                    groupTopic.visibility = View.VISIBLE
                } else {
                    groupTopic.visibility = View.GONE
                }
                coinNum.text = prizeTopic?.userPoint.toString()
                coinNum.typeface = Typeface.createFromAsset(context.assets,"fonts/ziti.ttf")
                topic.text = prizeTopic?.title
                topicName.text = prizeTopic?.long_desc
                topicView.setOnClickListener {
                    ActSelectActivity.start(context, it)
                }
                pointView.setOnClickListener {
                    // The URL is read from the field at tap time, so a later updatePrizeTopic
                    // changes the target without a rebind; an empty URL makes the tap do nothing.
                    if (ObjectUtils.isNotEmpty(prizeTopic?.userPointUrl)) {
                        WebActivity.startPush(
                            context,
                            it,
                            prizeTopic?.userPointUrl,
                            "1"
                        )
                    }
                }
                // Like the points link, the deeplink is read at tap time, and an empty one makes
                // the tap do nothing.
                activityLayout.setOnClickListener {
                    if (ObjectUtils.isNotEmpty(activityBean?.deeplink)) {
                        UriRouter.openUri(context, it, Uri.parse(activityBean?.deeplink))
                    }
                }
            }
            // The banner needs both a non-empty bean and a non-empty desc; otherwise it is GONE,
            // which also hides its title.
            if (ObjectUtils.isNotEmpty(activityBean) && ObjectUtils.isNotEmpty(activityBean?.desc)) {
                activityLayout.visibility = View.VISIBLE
                activityTitle.text = activityBean?.title
                activityName.text = activityBean?.desc
            } else {
                activityLayout.visibility = View.GONE
            }
        }
    }

    override val itemViewType: Int
        get() = viewType

    override val layoutId: Int
        get() = spanSize

    /**
     * Stores the bean only; the row must be rebound for it to appear.
     */
    fun updateActivityBean(activityBean: MineAdminActivityBean) {
        this.activityBean = activityBean
    }

    fun updatePrizeTopic(prizeTopicBean: MineAdminPrizeTopicBean) {
        this.prizeTopic = prizeTopicBean
    }
}
