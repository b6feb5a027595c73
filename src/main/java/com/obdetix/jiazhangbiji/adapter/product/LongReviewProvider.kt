/*
 * Binds a long-review card in the product feed: ProductAdapter.bindFeedCommon fills the parts
 * shared by all feed cards, then this provider fills the media and word-count line, cover image,
 * title, use time, rating, summary, recommendation and the viewer's avatar. The top-info
 * TextView's tag holds the item last bound to the holder, so these views are rebuilt only when the
 * holder gets an item not equal to that one. Tapping the card opens LongReviewDetailActivity, and
 * taps on the registered child views go back to the adapter through onFeedChildClick.
 */
package com.obdetix.jiazhangbiji.adapter.product

import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.activity.LongReviewDetailActivity
import com.obdetix.jiazhangbiji.bean.BeanFeedData
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils
import com.obdetix.jiazhangbiji.utils.PreferenceHelper
import com.obdetix.jiazhangbiji.view.RoundedImageView
import com.obdetix.jiazhangbiji.view.ShowAllTextView

class LongReviewProvider(override val layoutId: Int, override val itemViewType: Int, private val productAdapter: ProductAdapter) : BaseItemProvider<BeanFeedData>() {

    init {
        // Clicks on these ids reach onChildClick below rather than the whole-card listener.
        addChildClickViewIds(R.id.riv_avatar,R.id.pv_praise,R.id.tv_recommand_flag,R.id.iv_comment,R.id.rv_comment_list)
    }

    override fun convert(helper: BaseViewHolder, item: BeanFeedData) {
        productAdapter.bindFeedCommon(helper,item)
        // Without content only the common bindings stay, and the listener is cleared so a recycled
        // holder cannot open the detail page of the item it showed before.
        val content = item.content ?: run {
            helper.itemView.setOnClickListener(null)
            return
        }
        val topInfo = helper.getView<TextView>(R.id.tv_long_photo_top_info)
        // only rebind when the holder shows another item
        if (item != topInfo.tag) {
            val beanMediaInfo = content.mediaInfo
            val stringBuilder = StringBuilder()
            if (beanMediaInfo != null) {
                // Segments join with 丨, e.g. videoNum 2, picNum 5, totalWordNum "1200" gives
                // "2视频丨5图丨1200字", while picNum 5 alone gives "5图".
                if (beanMediaInfo.videoNum > 0) {
                    stringBuilder.append(beanMediaInfo.videoNum.toString() + "视频")
                }
                if (beanMediaInfo.picNum > 0) {
                    stringBuilder.append(if (beanMediaInfo.videoNum > 0) "丨" + beanMediaInfo.picNum + "图" else beanMediaInfo.picNum.toString() + "图")
                }
            }
            if (!ParagraphTextUtils.isBlank(item.content.totalWordNum)) {
                // The separator is added only when a media segment already precedes the word
                // count.
                stringBuilder.append((if (stringBuilder.isEmpty()) "" else "丨") + item.content.totalWordNum + "字")
            }
            topInfo.text = stringBuilder.toString()
            if (item.content.mediaInfo?.list != null && item.content.mediaInfo.list.size > 0) {
                // Only the first media entry is used as the cover.
                GlideImageUtils.loadThumbnailBigImageWithRadius(context, item.content.mediaInfo.list[0].url, helper.getView<View>(R.id.riv_long_photo_img) as ImageView, 5, 200)
            }
            helper.setText(R.id.tv_long_review_title, item.content.productName)
            if (!ParagraphTextUtils.isBlank(item.content.useTime)) {
                helper.getView<TextView>(R.id.tv_long_review_time).visibility = View.VISIBLE
                helper.setText(R.id.tv_long_review_time, "使用了" + item.content.useTime + "丨")
            } else {
                helper.getView<TextView>(R.id.tv_long_review_time).visibility = View.GONE
            }
            // The stored rating is halved for the RatingBar, so a rating of 8 shows 4 stars.
            helper.getView<RatingBar>(R.id.rb_long_review_com).rating = (item.content.rating / 2).toFloat()
            helper.getView<TextView>(R.id.tv_long_review_com_problem).visibility = if (ParagraphTextUtils.isBlank(item.content.summary)) View.GONE else View.VISIBLE
            if (!ParagraphTextUtils.isBlank(item.content.summary)) {
                helper.setText(R.id.tv_long_review_com_problem, item.content.summary)
            }
            helper.getView<ShowAllTextView>(R.id.satv_long_review_answer).visibility = if (ParagraphTextUtils.isBlank(item.content.recommendation)) View.GONE else View.VISIBLE
            if (!ParagraphTextUtils.isBlank(item.content.recommendation)) {
                val showAllTextView = helper.getView<ShowAllTextView>(R.id.satv_long_review_answer)
                showAllTextView.setMyText(item.content.recommendation)
                // The recommendation starts collapsed to two lines.
                showAllTextView.setMaxShowLines(2)
            }
            val iv = helper.getView<RoundedImageView>(R.id.riv_com_user_pic)
            // The avatar is the logged-in viewer's own head image; missing user info passes an
            // empty URL.
            if (PreferenceHelper.isLoggedIn()) {
                val userInfo = PreferenceHelper.getUserInfo()
                GlideImageUtils.loadThumbnailUserHead(context, if (userInfo != null) userInfo.userHeadImg else "", iv, 27)
            } else {
                iv.setImageResource(R.drawable.icon_user_head)
            }
            // The tag is set only after every view is filled, marking this item as fully bound.
            topInfo.tag = item
        }

        // Set on every bind, even when the rebind above was skipped, so the card always opens the
        // current item's review.
        helper.itemView.setOnClickListener {
            LongReviewDetailActivity.start(context,it,item.content.longReviewsId)
        }
    }

    override fun onChildClick(helper: BaseViewHolder, view: View, data: BeanFeedData, position: Int) {
        productAdapter.onFeedChildClick(helper,view,data)
    }
}
