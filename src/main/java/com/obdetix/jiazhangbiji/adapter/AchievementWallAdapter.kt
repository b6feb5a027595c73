/*
 * Each bound row loads the badge icon, the name and the finish time. The click passes the
 * constructor's childId and childName together with the row's achievementId to
 * AchievementInfoActivity, so one adapter instance serves the wall of a single child.
 */
package com.obdetix.jiazhangbiji.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.activity.AchievementInfoActivity
import com.obdetix.jiazhangbiji.bean.AchievementInfoBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils

/**
 * 成就墙：one lit badge with its name and finish date; a tap opens the achievement's detail for
 * the wall's child.
 */
class AchievementWallAdapter(private val childId: String, private val childName: String) :
    BaseQuickAdapter<AchievementInfoBean, BaseViewHolder>(R.layout.item_achievement_wall) {

    override fun convert(holder: BaseViewHolder, item: AchievementInfoBean) {
        GlideImageUtils.loadAchievementImage(context, item.achievementIcon, holder.getView<ImageView>(R.id.item_achievement_wall_iv))
        holder.setText(R.id.item_achievement_wall_name, item.achievementName)
        holder.setText(R.id.item_achievement_wall_time, item.achievementFinishTime)
        // The tapped item view is passed along with the ids.
        holder.itemView.setOnClickListener {
            AchievementInfoActivity.start(context, it, childId, childName, item.achievementId)
        }
    }
}
