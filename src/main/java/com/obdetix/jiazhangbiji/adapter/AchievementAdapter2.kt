/*
 * Picks each row's layout from its itemType through the mapping set up in init, and convert
 * branches on the same three numbers. Taps either go to the AchievementListener or open
 * AchievementWallActivity directly. The setters only store state. showMore is read when a card is
 * bound, so a change needs a rebind to show. mine, userId and userNick are read inside the click
 * lambda, so a change takes effect on the next tap without a rebind.
 */
package com.obdetix.jiazhangbiji.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.activity.AchievementWallActivity
import com.obdetix.jiazhangbiji.bean.AchievementInfoBean
import com.obdetix.jiazhangbiji.bean.ChildAchievementBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils

/**
 * The achievement strip of the mine and personal pages. itemType 0 is a child's card (its lit
 * achievements, a tap opens the child's achievement wall), 1 the recommended achievement of a user
 * without a child, 2 the card that adds a child.
 */
class AchievementAdapter2 : BaseMultiItemQuickAdapter<ChildAchievementBean, BaseViewHolder>() {

    /**
     * Every call into this listener is made with a null-safe call, so without a listener the add
     * card, the clock-in button and the icons do nothing when tapped.
     */
    interface AchievementListener {
        fun onAddBabyClick()

        fun onClockInClick(achievementInfoBean: AchievementInfoBean, view: View)

        fun showAchievementDialog(achievementInfoBean: AchievementInfoBean, view: View)
    }

    private var achievementListener: AchievementListener? = null
    /**
     * Both setUserId and setUserInfo write this field, and the last call wins. setUserId leaves
     * any earlier userNick in place.
     */
    private var userId: String? = null
    private var userNick: String? = null
    /**
     * True by default, so the more link shows on child cards unless setShowMore(false) is called.
     */
    private var showMore = true
    /**
     * False by default, so a card tap opens the wall through startWithUser with userId and
     * userNick.
     */
    private var mine = false

    init {
        // These three ids are the same numbers convert switches on, so a new item type needs a
        // line both here and in convert.
        addItemType(0, R.layout.item_achievement_child)
        addItemType(1, R.layout.item_achievement_recommend)
        addItemType(2, R.layout.item_achievement_add)
    }

    fun setAchievementListener(listener: AchievementListener?) {
        achievementListener = listener
    }

    fun setUserId(userId: String?) {
        this.userId = userId
    }

    /**
     * The wall of another user's child is opened with this user's id and nickname.
     */
    fun setUserInfo(userId: String?, userNick: String?) {
        this.userId = userId
        this.userNick = userNick
    }

    fun setShowMore(showMore: Boolean) {
        this.showMore = showMore
    }

    fun setMine(mine: Boolean) {
        this.mine = mine
    }

    override fun convert(holder: BaseViewHolder, item: ChildAchievementBean) {
        when (holder.itemViewType) {
            0 -> convertChild(holder, item)
            1 -> convertRecommend(holder, item)
            // The add card has nothing to bind and only routes its tap.
            2 -> holder.itemView.setOnClickListener { achievementListener?.onAddBabyClick() }
        }
    }

    private fun convertChild(holder: BaseViewHolder, item: ChildAchievementBean) {
        val childInfo = item.childInfo
        GlideImageUtils.loadThumbnailUserHead(context, childInfo?.childHeadImg, holder.getView(R.id.iv_achievement_child_head), 36)
        holder.setText(R.id.tv_achievement_child_name, childInfo?.childNick ?: "")
        // Shows for example "已点亮 3/10" when finishNum is 3 and achievementNum is 10.
        holder.setText(R.id.tv_achievement_child_num, "已点亮 ${item.finishNum}/${item.achievementNum}")
        holder.setGone(R.id.tv_achievement_more, !showMore)
        val icons = holder.getView<LinearLayout>(R.id.ll_achievement_icons)
        // Holders are reused, so the icons of the previously bound child are cleared first;
        // without this they would pile up.
        icons.removeAllViews()
        // A null achievement list leaves the icon row empty.
        item.achievement?.forEach { info ->
            val icon = ImageView(context)
            val size = context.resources.getDimensionPixelSize(R.dimen.achievement_icon_size)
            // The gap is a quarter of the icon size, so for example a 40 px icon is followed by a
            // 10 px margin.
            icon.layoutParams = LinearLayout.LayoutParams(size, size).apply { marginEnd = size / 4 }
            // Only status 2 shows the coloured icon; every other status shows the grey one.
            GlideImageUtils.loadBigImageNoTransform(context, if (info.status == 2) info.achievementIcon else info.achievementIconGrey, icon)
            icon.setOnClickListener { achievementListener?.showAchievementDialog(info, it) }
            icons.addView(icon)
        }
        holder.itemView.setOnClickListener {
            // mine is read at tap time, so setMine does not need a rebind.
            if (mine) {
                AchievementWallActivity.start(context, it, childInfo?.childId, childInfo?.childNick)
            } else {
                AchievementWallActivity.startWithUser(context, it, childInfo?.childId, childInfo?.childNick, userId, userNick)
            }
        }
    }

    private fun convertRecommend(holder: BaseViewHolder, item: ChildAchievementBean) {
        val recommend = item.recommend
        GlideImageUtils.loadBigImageNoTransform(context, recommend?.achievementIcon, holder.getView(R.id.iv_achievement_recommend))
        holder.setText(R.id.tv_achievement_recommend_name, recommend?.achievementName ?: "")
        holder.setText(R.id.tv_achievement_recommend_desc, recommend?.rcmDesc ?: "")
        // With a null recommend the clock-in button and the card are both inert.
        holder.getView<View>(R.id.tv_achievement_clock_in).setOnClickListener { view ->
            recommend?.let { achievementListener?.onClockInClick(it, view) }
        }
        holder.itemView.setOnClickListener { view ->
            recommend?.let { achievementListener?.showAchievementDialog(it, view) }
        }
    }
}
