/*
 * Sectioned product list. Rows the section adapter treats as headers use item_product_list_header
 * and are filled by convertHeader. All other rows use item_product_list and show the product's
 * name, review count and logo.
 */
package com.obdetix.jiazhangbiji.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.ProductListBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.view.RoundedImageView

class ProductListAdapter(context: Context) :
        BaseSectionQuickAdapter<ProductListBean, BaseViewHolder>(R.layout.item_product_list_header) {

    private val mContext: Context = context

    init {
        setNormalLayout(R.layout.item_product_list)
    }

    override fun convert(holder: BaseViewHolder, item: ProductListBean) {
        holder.setText(R.id.item_tittle_tv, item.productName)
        // Rows with productId "0" show no review count, while others read, for example, 已有12人评价
        // for a totalReviewNum of 12.
        if (item.productId.equals("0")) {
            holder.setText(R.id.item_comment_number_tv, "")
        } else {
            holder.setText(
                R.id.item_comment_number_tv,
                String.format("已有%d人评价", item.totalReviewNum)
            )
        }
        val logo = holder.getView<RoundedImageView>(R.id.item_icon_iv)
        GlideImageUtils.loadThumbnailImageWithPlaceholder(
            context,
            item.productLogo,
            logo,
            5,
            50,
            R.drawable.icon_product_bg
        )
    }


    override fun convertHeader(helper: BaseViewHolder, item: ProductListBean) {
        // Header values 1 and 2 hide the divider, and 3 shows it with the same 全部评价 title as 2.
        // Any other value leaves the recycled view's earlier text and divider as they were.
        if (item.header == 1) {
            helper.setGone(R.id.line_view, true)
            helper.setText(R.id.item_header_tv, "大家都在评价")
        }  else if (item.header == 2) {
            helper.setGone(R.id.line_view, true)
            helper.setText(R.id.item_header_tv, "全部评价")
        } else if (item.header == 3) {
            helper.setVisible(R.id.line_view, true)
            helper.setText(R.id.item_header_tv, "全部评价")
        }
    }



}
