/*
 * Binds one poem or lesson entry by loading its cover as a thumbnail into a rounded image view and
 * showing its name and author.
 */
package com.obdetix.jiazhangbiji.adapter.growthrecord

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.GrowthRecordShiLessonBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.view.RoundedImageView

/**
 * 成长记录的古诗/上课条目Adapter
 */
class GrowthRecordShiItemAdapter :
    BaseQuickAdapter<GrowthRecordShiLessonBean, BaseViewHolder>(R.layout.item_growth_record_shi_item) {
    /**
     * Lesson entries from GrowthRecordShiClassAdapter come through here too, and they are read
     * from the same signTangshi fields as poems, so they must carry their cover, name and author
     * in those fields.
     */
    override fun convert(holder: BaseViewHolder, item: GrowthRecordShiLessonBean) {
        val rivShiPic = holder.getView<RoundedImageView>(R.id.riv_shi_pic)
        val tvShiName = holder.getView<TextView>(R.id.tv_shi_name)
        val tvShiAuthor = holder.getView<TextView>(R.id.tv_shi_author)

        GlideImageUtils.loadThumbnailImage(
            context,
            item.signTangshiCover,
            rivShiPic,3, 35)
        tvShiName.text = item.signTangshiName
        tvShiAuthor.text = item.signTangshiAuthor
    }

}
