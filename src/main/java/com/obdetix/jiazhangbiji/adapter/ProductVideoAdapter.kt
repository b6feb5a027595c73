/*
 * Binds product video tiles, each with a thumbnail, an optional tag image and edge spacers. Taps
 * on a thumbnail go to the VideoClickListener given at construction.
 */
package com.obdetix.jiazhangbiji.adapter

import android.view.View
import android.widget.Space
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.ProductDetailVideoBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction
import com.obdetix.jiazhangbiji.view.RoundedImageView

class ProductVideoAdapter(private val columnCount: Int, private val listener: VideoClickListener):
    BaseQuickAdapter<ProductDetailVideoBean, BaseViewHolder>(R.layout.item_product_detail_official_video) {
    override fun convert(helper: BaseViewHolder, item: ProductDetailVideoBean) {
        val pic = helper.getView<RoundedImageView>(R.id.riv_pic)
        val typeTv = helper.getView<RoundedImageView>(R.id.tv_video_type)
        val leftSpace = helper.getView<Space>(R.id.space_left)
        val rightSpace = helper.getView<Space>(R.id.space_right)
        // A blank tag hides the tag view, but the tag image load below still runs.
        if(ParagraphTextUtils.isBlank(item.tag)){
            typeTv.visibility = View.GONE
        }else{
            typeTv.visibility = View.VISIBLE
        }
        // Spacers pad only the two ends of a row of columnCount tiles. With columnCount 3,
        // position 0 gets the left spacer, position 2 the right one and position 1 neither. With
        // columnCount 1, position 0 gets both.
        leftSpace.visibility = if(helper.adapterPosition == 0) View.VISIBLE else View.GONE
        rightSpace.visibility = if(helper.adapterPosition == columnCount - 1) View.VISIBLE else View.GONE
        GlideImageUtils.loadGrayImageWithRadius(context, item.thumb_url, pic, 5)
        GlideImageUtils.loadThumbnailImage(context, item.tagImgUrl, typeTv, 0, 100)
        helper.getView<View>(R.id.riv_pic).setOnClickAction {
            // The position is read when the tile is tapped, not when it is bound.
            listener.onVideoClick(helper.adapterPosition, item.thumb_url)
        }
    }

    interface VideoClickListener {
        fun onVideoClick(position: Int, url: String)
    }
}
