/*
 * Binds achievement entries into the item_achievement_img layout, showing each entry's icon in the
 * image view while the wave progress view stays hidden. No click handling or progress text is set,
 * so each row only displays an icon.
 */
package com.obdetix.jiazhangbiji.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.AchievementInfoBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.view.WaveProgressView

class AchievementImageAdapter : BaseQuickAdapter<AchievementInfoBean, BaseViewHolder>(R.layout.item_achievement_img, null) {
    override fun convert(helper: BaseViewHolder, item: AchievementInfoBean) {
        val tvPogress = helper.getView<TextView>(R.id.item_achievement_progress)
        val ivPic = helper.getView<ImageView>(R.id.item_achievement_img)
        val wpvPic = helper.getView<WaveProgressView>(R.id.item_achievement_wpv)
        // Both visibilities are set on every bind, so a row always shows the icon and never the
        // wave view.
        ivPic.visibility = View.VISIBLE
        wpvPic.visibility = View.INVISIBLE
        GlideImageUtils.loadBigImageNoTransform(context, item.achievementIcon, ivPic)
    }
}
