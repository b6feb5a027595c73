/*
 * Binds a multi-type circle list. Type 0 is a circle row, and types 1 to 3 share one header
 * layout. The layout for each type is registered just before the library creates a holder. Every
 * row, headers included, gets the circle name, logo and selected state through the ids looked up
 * at the top of convert; header types then set their title and divider line.
 */
package com.obdetix.jiazhangbiji.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.SocialCircleBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.view.RoundedImageView

class SocialCircleAdapter(
) : BaseMultiItemQuickAdapter<SocialCircleBean, BaseViewHolder>() {
    override fun convert(holder: BaseViewHolder, item: SocialCircleBean) {
        val tvName = holder.getView<TextView>(R.id.item_social_circle_tv)
        val iv = holder.getView<RoundedImageView>(R.id.item_social_circle_iv)
        tvName.text = item.circleName
        // selected drives both the button's visibility and the name's selected state. When
        // selected is false, setVisible leaves the button INVISIBLE rather than GONE.
        holder.setVisible(R.id.item_social_circle_btn, item.selected)
        tvName.isSelected = item.selected
        GlideImageUtils.loadThumbnailImageWithRadius(
            context,
            item.circleLogo,
            iv,
            5,
            40
        )
        // Type 1 uses the first section title and hides the divider. Types 2 and 3 share the
        // second title and differ only in the divider, which type 2 shows and type 3 hides.
        when (holder.itemViewType) {
            1 -> {
                val line = holder.getView<View>(R.id.item_social_circle_header_line)
                val tvType = holder.getView<TextView>(R.id.item_social_circle_header_tv)
                tvType.text = "我加入的圈子"
                line.visibility = View.GONE
            }

            2 -> {
                val line = holder.getView<View>(R.id.item_social_circle_header_line)
                val tvType = holder.getView<TextView>(R.id.item_social_circle_header_tv)
                tvType.text = "更多圈子"
                line.visibility = View.VISIBLE
            }

            3 -> {
                val line = holder.getView<View>(R.id.item_social_circle_header_line)
                val tvType = holder.getView<TextView>(R.id.item_social_circle_header_tv)
                tvType.text = "更多圈子"
                line.visibility = View.GONE
            }
        }

    }

    /**
     * Each type is mapped to a layout before the parent resolves viewType, so types 1, 2 and 3 all
     * inflate the header layout and type 0 inflates the list row.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // type --> layout
        addItemType(0, R.layout.item_social_circle_list)
        addItemType(1, R.layout.item_social_circle_header)
        addItemType(2, R.layout.item_social_circle_header)
        addItemType(3, R.layout.item_social_circle_header)
        return super.onCreateDefViewHolder(parent, viewType)
    }
}
