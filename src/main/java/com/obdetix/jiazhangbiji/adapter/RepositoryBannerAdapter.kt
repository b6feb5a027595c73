/*
 * Binds one banner page for the knowledge-base list from a grow-plan item, showing only its
 * bannerImg. The adapter is built without an initial list, so its data has to be supplied later.
 */
package com.obdetix.jiazhangbiji.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.GrowPlanInfoBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils

/**
 * @Description 知识库列表banner
 */
class RepositoryBannerAdapter : BaseQuickAdapter<GrowPlanInfoBean, BaseViewHolder>(R.layout.item_repository_banner_img) {
    override fun convert(holder: BaseViewHolder, item: GrowPlanInfoBean) {
        val bannerImg = holder.getView<ImageView>(R.id.item_repository_banner_img)
        GlideImageUtils.loadThumbnailBigImage(context, item.bannerImg, bannerImg, 322)
    }
}
