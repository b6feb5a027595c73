/*
 * Binds a product row: logo, name, a star rating with a numeric score in a custom asset font, an
 * optional description and age line, and an optional preview of one review. The review section is
 * driven by reviewInfo. When it is null the whole section is gone; otherwise it shows the
 * reviewer, the content, the total review count and a media thumbnail chosen by mediaType. Most
 * optional views are set in both branches so recycled rows do not keep a previous product's state.
 */
package com.obdetix.jiazhangbiji.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.ItemProductListBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils
import com.obdetix.jiazhangbiji.view.RoundedImageView

class ProductListAdapter2(mContext: Context) : BaseQuickAdapter<ItemProductListBean, BaseViewHolder>(R.layout.item_new_product_list) {
    override fun convert(holder: BaseViewHolder, item: ItemProductListBean) {
        GlideImageUtils.loadThumbnailImage(context, item.productLogo, holder.getView(R.id.item_product_logo), 5, 45)
        holder.setText(R.id.item_product_name, item.productName)
        val rb = holder.getView<RatingBar>(R.id.item_product_score)
        // The bar shows half of avgRatings, so a score of 8 fills 4 stars, while the score text
        // beside it shows the full value.
        rb.rating = (item.avgRatings / 2).toFloat()
        val mTvScore = holder.getView<TextView>(R.id.item_product_score_tv)
        // The typeface is created from assets/fonts/ziti.ttf on each bind and is reused below for
        // the review count.
        val mTypeface = Typeface.createFromAsset(context.assets, "fonts/ziti.ttf")
        mTvScore.typeface = mTypeface
        mTvScore.text = item.avgRatings.toString() + ""
        // The container is hidden only when both fields are blank. If only one field is set, the
        // container shows and the blank child is gone; for example, a description with no age
        // range shows just the description.
        if ((ParagraphTextUtils.isBlank(item.shortDescr) &&
                        ParagraphTextUtils.isBlank(item.ageRange))) {
            holder.setGone(R.id.item_product_tv_des_ll,true)
        } else {
            holder.setVisible(R.id.item_product_tv_des_ll,true)
            if (!ParagraphTextUtils.isBlank(item.shortDescr)) {
                holder.setVisible(R.id.item_product_tv_des,true)
                holder.setText(R.id.item_product_tv_des, item.shortDescr)
            } else {
                holder.setGone(R.id.item_product_tv_des,true)
            }
            if (!ParagraphTextUtils.isBlank(item.ageRange)) {
                holder.setVisible(R.id.item_product_tv_age,true)
                holder.setText(R.id.item_product_tv_age, item.ageRange)
            } else {
                holder.setGone(R.id.item_product_tv_age,true)
            }
        }
        val vModel = item.reviewInfo
        // A null reviewInfo hides the whole review section; otherwise the section is made visible
        // and filled.
        if (vModel != null) {
            holder.setVisible(R.id.product_list_review_cl, true)
            GlideImageUtils.loadImageWithRadius(context, vModel.headImg, holder.getView(R.id.riv_product_header), 20)
            // A non-blank useAge is appended after a middle dot, so nick A with useAge 3 gives
            // "A·3"; otherwise only the nick is shown.
            if (!ParagraphTextUtils.isBlank(vModel.useAge)) {
                holder.setText(R.id.item_product_list_baby, vModel.nick + "·" + vModel.useAge)
            } else {
                holder.setText(R.id.item_product_list_baby, vModel.nick)
            }
            holder.setText(R.id.item_product_list_content, vModel.content)

            val mTvNum = holder.getView<TextView>(R.id.item_product_list_total_num)
            mTvNum.typeface = mTypeface
            mTvNum.text = item.totalReviewNum


            val productPic: ImageView = holder.getView<RoundedImageView>(R.id.riv_product_pic)
            val playPic = holder.getView<ImageView>(R.id.riv_product_pic_play)
            // mediaType 0 hides both the thumbnail and the play badge, 1 shows the thumbnail only,
            // and 2 adds the play badge. Any other value leaves both views as the recycled row had
            // them.
            when(vModel.mediaType) {
                0->{
                    // INVISIBLE rather than GONE keeps the space of the thumbnail and the badge
                    // reserved in the layout.
                    productPic.visibility = View.INVISIBLE
                    playPic.visibility = View.INVISIBLE
                }
                1-> {
                    productPic.visibility = View.VISIBLE
                    playPic.visibility = View.INVISIBLE
                    GlideImageUtils.loadThumbnailImage(context,
                            vModel.mediaUrl, productPic,2,25)
                }
                2->{
                    productPic.visibility = View.VISIBLE
                    playPic.visibility = View.VISIBLE
                    GlideImageUtils.loadThumbnailImage(context,
                            vModel.mediaUrl, productPic,2,25)
                }
            }
        } else {
            holder.setGone(R.id.product_list_review_cl, true)
        }
    }
}
