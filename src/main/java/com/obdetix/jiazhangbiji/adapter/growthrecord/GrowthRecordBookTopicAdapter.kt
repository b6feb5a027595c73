/*
 * Binds one book cover per grid cell for GrowthRecordBookProvider. It loads bookCover into a
 * RoundedImageView through GlideImageUtils with the arguments 3 and 52, and the cell shows nothing
 * else.
 */
package com.obdetix.jiazhangbiji.adapter.growthrecord

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.GrowthRecordBookWorkBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.view.RoundedImageView

class GrowthRecordBookTopicAdapter: BaseQuickAdapter<GrowthRecordBookWorkBean, BaseViewHolder>(R.layout.item_growth_record_book_item, null) {
    override fun convert(holder: BaseViewHolder, item: GrowthRecordBookWorkBean) {
        val riv = holder.getView<RoundedImageView>(R.id.riv_pic)
        GlideImageUtils.loadThumbnailImage(context,item.bookCover,riv,3,52)
    }
}
