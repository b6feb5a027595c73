/*
 * Binds one poem row in a check-in list: the cover, title, a "[dynasty] author" line and a
 * check-in count, then up to two achievement images and up to five avatars of children who have
 * checked in. Every optional view is explicitly hidden or shown on each bind, so a recycled holder
 * never keeps images from a previous poem. All images are loaded through GlideImageUtils, and the
 * rows come from the ArrayList passed to the constructor.
 */
package com.obdetix.jiazhangbiji.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.AchievementInfoBean
import com.obdetix.jiazhangbiji.bean.PoetryInfoBean
import com.obdetix.jiazhangbiji.bean.SignChildBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.view.RoundedImageView
import java.util.ArrayList

/**
 * @Description 诗词打卡表
 */
class PoetryClockInAdapter(context: Context, mPoetryInfoBeans: ArrayList<PoetryInfoBean>) : BaseQuickAdapter<PoetryInfoBean, BaseViewHolder>(R.layout.item_poetry_list_clock_in, mPoetryInfoBeans) {
    /**
     * Context given at construction. Only the cover load uses it; the other image loads use the
     * adapter's inherited context.
     */
    private var mContext: Context = context

    override fun convert(holder: BaseViewHolder, item: PoetryInfoBean) {
        val riv_poetry_logo = holder.getView<RoundedImageView>(R.id.riv_poetry_logo)
        val cl_clock_in_list = holder.getView<ConstraintLayout>(R.id.cl_clock_in_list)

        val riv_list_child_logo1 = holder.getView<RoundedImageView>(R.id.riv_list_child_logo1)
        val riv_list_child_logo2 = holder.getView<RoundedImageView>(R.id.riv_list_child_logo2)
        val riv_list_child_logo3 = holder.getView<RoundedImageView>(R.id.riv_list_child_logo3)
        val riv_list_child_logo4 = holder.getView<RoundedImageView>(R.id.riv_list_child_logo4)
        val riv_list_child_logo5 = holder.getView<RoundedImageView>(R.id.riv_list_child_logo5)

        val imgAchievementPic1 = holder.getView<ImageView>(R.id.iv_achievement_pic1)
        val imgAchievementPic2 = holder.getView<ImageView>(R.id.iv_achievement_pic2)

        GlideImageUtils.loadThumbnailImageWithPlaceholder(mContext, item.coverImg, riv_poetry_logo, 5, 70, R.drawable.icon_product_bg)
        holder.setText(R.id.tv_poetry_name, item.poetryName)

        // The bracketed dynasty comes from String.format and the author is appended, so dynasty D
        // and author A give "[D] A".
        holder.setText(R.id.tv_poetry_author, java.lang.String.format("[%s] ", item.dynasty) + item.author)

        // readNum is formatted with %d, so 12 renders as "已有 12 人打卡".
        holder.setText(R.id.tv_poetry_comment, String.format("已有 %d 人打卡", item.readNum))

        // Both achievement images are hidden first; the branch below reveals only the ones it
        // fills.
        imgAchievementPic1.visibility = View.GONE
        imgAchievementPic2.visibility = View.GONE
        // The size check guarantees that index 0 exists. One entry fills only the first image; two
        // or more fill both from indexes 0 and 1, so entries after the second are never shown. A
        // null element throws at the !! operator.
        if (ObjectUtils.isNotEmpty(item.achievement) && item.achievement.size > 0) {
            if (item.achievement.size == 1) {
                imgAchievementPic1.visibility = View.VISIBLE
                GlideImageUtils.loadThumbnailAchievementImage(context, item.achievement[0]!!.childHeadImg, imgAchievementPic1, 30)
            } else {
                imgAchievementPic1.visibility = View.VISIBLE
                imgAchievementPic2.visibility = View.VISIBLE
                GlideImageUtils.loadThumbnailAchievementImage(context, item.achievement[0]!!.childHeadImg, imgAchievementPic1, 30)
                GlideImageUtils.loadThumbnailAchievementImage(context, item.achievement[1]!!.childHeadImg, imgAchievementPic2, 30)
            }
        }

        // With at least one signed child, the avatar strip is shown and all five avatars are reset
        // to GONE before the loop reveals one per index.
        if (ObjectUtils.isNotEmpty(item.signedChild) && item.signedChild.size > 0) {
            cl_clock_in_list.visibility = View.VISIBLE
            riv_list_child_logo1.visibility = View.GONE
            riv_list_child_logo2.visibility = View.GONE
            riv_list_child_logo3.visibility = View.GONE
            riv_list_child_logo4.visibility = View.GONE
            riv_list_child_logo5.visibility = View.GONE
            val signedChild = item.signedChild
            // Index i maps to avatar i+1, and indexes 5 and above match no branch. A list of 7
            // children therefore shows exactly five avatars, while a list of 2 shows only the
            // first two.
            for (i in signedChild.indices) {
                if (i == 0) {
                    riv_list_child_logo1.visibility = View.VISIBLE
                    GlideImageUtils.loadThumbnailUserHead(context, signedChild[i].childHeadImg, riv_list_child_logo1, 18)
                }
                if (i == 1) {
                    riv_list_child_logo2.visibility = View.VISIBLE
                    GlideImageUtils.loadThumbnailUserHead(context, signedChild[i].childHeadImg, riv_list_child_logo2, 18)
                }
                if (i == 2) {
                    riv_list_child_logo3.visibility = View.VISIBLE
                    GlideImageUtils.loadThumbnailUserHead(context, signedChild[i].childHeadImg, riv_list_child_logo3, 18)
                }
                if (i == 3) {
                    riv_list_child_logo4.visibility = View.VISIBLE
                    GlideImageUtils.loadThumbnailUserHead(context, signedChild[i].childHeadImg, riv_list_child_logo4, 18)
                }
                if (i == 4) {
                    riv_list_child_logo5.visibility = View.VISIBLE
                    GlideImageUtils.loadThumbnailUserHead(context, signedChild[i].childHeadImg, riv_list_child_logo5, 18)
                }
            }
        } else {
            // An empty list hides the whole strip rather than resetting each avatar.
            cl_clock_in_list.visibility = View.GONE
        }
    }
}
