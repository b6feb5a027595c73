package com.obdetix.jiazhangbiji.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.SocialCircleBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.view.RoundedImageView

/**
 * 选择圈子列表：the circles to publish in, joined ones first. The first row of a group carries its
 * heading (itemType 1 joined, 2 recommended after joined ones, 3 recommended with none joined);
 * the picked circle shows a check.
 */
class SocialCircleListAdapter : BaseQuickAdapter<SocialCircleBean, BaseViewHolder>(R.layout.item_social_circle) {

    override fun convert(holder: BaseViewHolder, item: SocialCircleBean) {
        val heading = holder.getView<TextView>(R.id.item_social_circle_heading)
        when (item.itemType) {
            1 -> heading.text = "我加入的圈子"
            2, 3 -> heading.text = "推荐圈子"
        }
        heading.visibility = if (item.itemType in 1..3) View.VISIBLE else View.GONE
        GlideImageUtils.loadThumbnailImage(context, item.circleLogo, holder.getView<RoundedImageView>(R.id.item_social_circle_logo), 5, 40)
        holder.setText(R.id.item_social_circle_name, item.circleName)
        holder.getView<ImageView>(R.id.item_social_circle_check).isSelected = item.selected
    }
}
