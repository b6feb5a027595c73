/*
 * Binds achievement rows in the monthly report, each showing an icon, a completion percentage and
 * a label. imageMode decides how the icon is loaded. Mode 1 downloads the file through Glide and
 * waits for it, then decodes it into the ImageView. Any other mode passes the work to
 * GlideImageUtils.loadAchievementImage. The percent text is set on every bind and is then hidden
 * for new items.
 */
package com.obdetix.jiazhangbiji.adapter.monthly

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.AchievementInfoBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils

class MonthlyAchievementAdapter(var imageMode: Int, context: Context) :
    BaseQuickAdapter<AchievementInfoBean, BaseViewHolder>(R.layout.item_monthly_achievement, null) {


    override fun convert(holder: BaseViewHolder, item: AchievementInfoBean) {
        val ach_iv = holder.getView<ImageView>(R.id.item_monthly_achievement_iv)
        if (imageMode == 1) {
            try {
                // get() below blocks the calling thread until the download finishes or fails. Any
                // exception from the request, the wait or the decode lands in the catch and shows
                // the default-image background.
                val futureTarget = Glide.with(context)
                    .download(item.achievementIcon)
                    .submit(0, 0)

                val cacheFile = futureTarget.get()
                ach_iv.setImageBitmap(BitmapFactory.decodeFile(cacheFile.absolutePath))
            } catch (e: Exception) {
                // 错误也算显示失败，背景设置为默认图片
                ach_iv.setBackgroundResource(R.drawable.icon_default_img)
            }
        } else {
            GlideImageUtils.loadAchievementImage(context, item.achievementIcon, ach_iv)
        }

        // The rate is treated as a fraction and truncated rather than rounded: 0.456 becomes 45.6,
        // then 45, then "45%".
        holder.setText(
            R.id.item_monthly_achievement_tv2,
            (item.achievementFinishRate * 100).toInt().toString() + "%"
        )
        // Only isNew == 1 hides the percent and shows "新增". Every other value restores the percent
        // explicitly, because a recycled holder may still have it hidden from an earlier new item.
        if (item.isNew == 1) {
            holder.setGone(R.id.item_monthly_achievement_tv2, true)
            holder.setText(R.id.item_monthly_achievement_tv1, "新增")
        } else {
            holder.setVisible(R.id.item_monthly_achievement_tv2, true)
            holder.setText(R.id.item_monthly_achievement_tv1, "本月增长")
        }
    }
}
