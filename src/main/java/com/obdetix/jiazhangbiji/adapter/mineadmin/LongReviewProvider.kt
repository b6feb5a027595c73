/*
 * Binds one long-review row of the feed. convert first lets MineAdminAdapter refresh praise and
 * comment counts. It then checks the tag on tv_long_photo_top_info, and when that tag differs from
 * the item it fills the media summary, cover, title, usage time, rating, summary, recommendation
 * and the signed-in user's avatar. It then stores the item as the tag, so binding the same item
 * again skips that work. Clicks on the registered child views go back to the adapter through
 * onChildClick, and a tap on the row opens the long-review detail screen.
 */
package com.obdetix.jiazhangbiji.adapter.mineadmin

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

internal class LongReviewProvider(
    override val itemViewType: Int,
    override val layoutId: Int,
    private val adapter: MineAdminAdapter
) : BaseItemProvider<BeanFeedData>() {

    /**
     * Registers these view ids so the library sends their clicks to onChildClick instead of the
     * row listener.
     */
    init {
        addChildClickViewIds(
            R.id.riv_avatar,
            R.id.pv_praise,
            R.id.pv_com,
            R.id.iv_comment,
            R.id.cl_long_review
        )
    }

    override fun convert(helper: BaseViewHolder, item: BeanFeedData) {
        // Runs before the tag check, so the counts update even when the rest of the row is left as
        // it was.
        adapter.refreshPraiseAndComment(helper, item)
        item.content?.let {
            val textView = helper.getView<TextView>(R.id.tv_long_photo_top_info)
            // Kotlin != uses equals, so an item equal to the last bound one counts as already
            // shown.
            if (item != textView.tag) {
                // Builds the media part: 2 videos and 3 pictures give "2视频丨3图", pictures only give
                // "3图", and a null mediaInfo gives an empty string.
                var text = it?.mediaInfo?.let { mediaInfo ->
                    var tmpContent = ""
                    if (mediaInfo.videoNum > 0) {
                        tmpContent = mediaInfo.videoNum.toString() + "视频"
                    }
                    if (mediaInfo.picNum > 0) {
                        tmpContent +=
                            if (mediaInfo.videoNum > 0) "丨" + mediaInfo.picNum + "图" else mediaInfo.picNum.toString() + "图"
                    }
                    tmpContent
                } ?: ""

                if (!ParagraphTextUtils.isBlank(it.totalWordNum)) {
                    // The word count gets a leading "丨" only after media, so with no media it
                    // reads "1200字".
                    text += (if (text.isEmpty()) "" else "丨") + "${it.totalWordNum}字"
                }
                textView.text = text

                // Only the first media entry's url is used as the cover.
                if (it.mediaInfo != null && it.mediaInfo.list != null && it.mediaInfo.list.size > 0) {
                    GlideImageUtils.loadThumbnailBigImageWithRadius(
                        context,
                        it.mediaInfo.list[0].url,
                        helper.getView<ImageView>(R.id.riv_long_photo_img),
                        5,
                        200
                    )
                }

                helper.setText(R.id.tv_long_review_title, it.productName)

                val timeTv = helper.getView<TextView>(R.id.tv_long_review_time)
                if (!ParagraphTextUtils.isBlank(it.useTime)) {
                    timeTv.visibility = View.VISIBLE
                    helper.setText(R.id.tv_long_review_time, "使用了" + it.useTime + "丨")
                } else {
                    timeTv.visibility = View.GONE
                }

                // The stored rating is halved before it reaches the bar, so 8 shows as 4 stars.
                helper.getView<RatingBar>(R.id.rb_rating).rating = (item.content.rating / 2).toFloat()

                // The summary and recommendation views are hidden when their text is blank, and
                // they only get new text when it is not blank.
                val summaryTv = helper.getView<TextView>(R.id.tv_long_review_com_problem)
                summaryTv.visibility =
                    if (ParagraphTextUtils.isBlank(it.summary)) View.GONE else View.VISIBLE
                if (!ParagraphTextUtils.isBlank(it.summary)) {
                    summaryTv.text = it.summary
                }

                val recommendTv = helper.getView<ShowAllTextView>(R.id.satv_long_review_answer)
                recommendTv.visibility =
                    if (ParagraphTextUtils.isBlank(it.recommendation)) View.GONE else View.VISIBLE
                if (!ParagraphTextUtils.isBlank(it.recommendation)) {
                    recommendTv.setMyText( it.recommendation)
                    recommendTv.setMaxShowLines(2)
                }

                val avatar = helper.getView<RoundedImageView>(R.id.riv_com_user_pic)
                // Every row shows the current signed-in user's head image. The url is empty when
                // no user info is stored, and the default head is shown when signed out.
                if (PreferenceHelper.isLoggedIn()) {
                    val userPic =
                        PreferenceHelper.getUserInfo()?.let {
                            it.userHeadImg
                        } ?: ""
                    GlideImageUtils.loadThumbnailUserHead(context, userPic, avatar, 27)

                } else {
                    avatar.setImageResource(R.drawable.icon_user_head)
                }

                // Set last, so the tag only marks an item once all of its fields were written.
                textView.tag = item
            }

            // Set outside the tag check, so each bind replaces the listener with one that holds
            // the current item's longReviewsId.
            helper.itemView.setOnClickListener {
                LongReviewDetailActivity.start(context, it, item.content.longReviewsId)
            }
        }
    }

    override fun onChildClick(helper: BaseViewHolder, view: View, data: BeanFeedData, position: Int) {
        adapter.onItemClick(helper, view, data)
    }
}
