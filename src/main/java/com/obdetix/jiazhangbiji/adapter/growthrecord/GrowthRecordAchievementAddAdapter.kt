/*
 * Binds each finished achievement to a row that shows only its icon, loaded through
 * GlideImageUtils with size argument 40. GrowthRecordAchievementProvider feeds it the
 * finishAchievement list and lays the rows out horizontally.
 */
package com.obdetix.jiazhangbiji.adapter.growthrecord

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.GrowthRecordAchievementItemBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils

class GrowthRecordAchievementAddAdapter: BaseQuickAdapter<GrowthRecordAchievementItemBean, BaseViewHolder>(R.layout.item_growth_record_achievement_add, null) {
    override fun convert(holder: BaseViewHolder, item: GrowthRecordAchievementItemBean) {
        val ivAchievementPic = holder.getView<ImageView>(R.id.iv_achievement_pic)
        GlideImageUtils.loadThumbnailAchievementImage(context,item.achievementIcon,ivAchievementPic,40)
    }
}
