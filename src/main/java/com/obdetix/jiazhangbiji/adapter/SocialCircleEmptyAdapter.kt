/*
 * Binds each SocialCircleBean to its logo and name only; no click handler is set here, so any
 * reaction to a tap comes from whoever holds the adapter.
 */
package com.obdetix.jiazhangbiji.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.SocialCircleBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.view.RoundedImageView

/**
 * Recommended circles shown when no circle has been joined yet: logo and name.
 */
class SocialCircleEmptyAdapter : BaseQuickAdapter<SocialCircleBean, BaseViewHolder>(R.layout.item_social_circle_empty) {

    /**
     * Each bind reloads the logo into the reused image view, so a recycled row shows the new
     * circle's logo.
     */
    override fun convert(holder: BaseViewHolder, item: SocialCircleBean) {
        GlideImageUtils.loadThumbnailImage(context, item.circleLogo, holder.getView<RoundedImageView>(R.id.item_social_circle_empty_logo), 5, 40)
        holder.setText(R.id.item_social_circle_empty_name, item.circleName)
    }
}
