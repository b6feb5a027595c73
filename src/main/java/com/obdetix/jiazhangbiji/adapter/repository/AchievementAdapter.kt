/*
 * Binds the achievement entries of a knowledge item into rows, each showing a divider, an icon, a
 * name, a count and up to three child avatars. Rows are recycled, so convert sets every view's
 * visibility on each bind instead of relying on layout defaults. The avatar slots are all hidden
 * first, and the loop over lastUpdateChild then reveals one slot per child.
 */
package com.obdetix.jiazhangbiji.adapter.repository

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.KnowledgeInfoBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.view.RoundedImageView

/**
 * @description 知识点页面，成就列表适配器
 */
class AchievementAdapter
/**
 * 构造器
 */
(//成就集合
        datas: ArrayList<KnowledgeInfoBean.RelAchievementBean>) : BaseQuickAdapter<KnowledgeInfoBean.RelAchievementBean, BaseViewHolder>
    (R.layout.item_repository_info_achievement, datas) {

    override fun convert(helper: BaseViewHolder, item: KnowledgeInfoBean.RelAchievementBean) {
        // Only the first row hides the divider line. Both branches are needed because a recycled
        // view may arrive with the line in either state.
        if (helper.adapterPosition == 0) {
            helper.setGone(R.id.item_repository_achievement_line, true)
        } else {
            helper.setVisible(R.id.item_repository_achievement_line, true)
        }
        val imageView = helper.getView<ImageView>(R.id.item_repository_achievement_iv)
        GlideImageUtils.loadThumbnailBigImage(context, item.achievementInfo.achievementIcon, imageView, 50)
        helper.setText(R.id.item_repository_achievement_title, item.achievementInfo.achievementName)
        helper.setText(R.id.item_repository_achievement_content, item.doingNum)
        // Resetting all three slots first keeps a recycled row from showing avatars left over from
        // a previous item. For example, after a row with three children is reused for an item with
        // two, slot 2 stays gone.
        helper.setGone(R.id.item_repository_info_achievement_0, true)
        helper.setGone(R.id.item_repository_info_achievement_1, true)
        helper.setGone(R.id.item_repository_info_achievement_2, true)
        val lastUpdateChild = item.lastUpdateChild
        if (ObjectUtils.isNotEmpty(lastUpdateChild)) {
            val linearLayout1 = helper.getView<LinearLayout>(R.id.item_repository_info_achievement_0)
            val linearLayout2 = helper.getView<LinearLayout>(R.id.item_repository_info_achievement_1)
            val linearLayout3 = helper.getView<LinearLayout>(R.id.item_repository_info_achievement_2)
            val imageView1 = helper.getView<RoundedImageView>(R.id.item_repository_info_achievement_child_0)
            val imageView2 = helper.getView<RoundedImageView>(R.id.item_repository_info_achievement_child_1)
            val imageView3 = helper.getView<RoundedImageView>(R.id.item_repository_info_achievement_child_2)
            // Only indices 0 to 2 match a branch, so a list of five children shows three avatars
            // and ignores the rest. An empty or null list leaves all slots hidden.
            for (i in lastUpdateChild!!.indices) {
                if (i == 0) {
                    linearLayout1.visibility = View.VISIBLE
                    GlideImageUtils.loadThumbnailUserHead(context, lastUpdateChild[i].childHeadImg, imageView1, 25)
                } else if (i == 1) {
                    linearLayout2.visibility = View.VISIBLE
                    GlideImageUtils.loadThumbnailUserHead(context, lastUpdateChild[i].childHeadImg, imageView2, 25)
                } else if (i == 2) {
                    linearLayout3.visibility = View.VISIBLE
                    GlideImageUtils.loadThumbnailUserHead(context, lastUpdateChild[i].childHeadImg, imageView3, 25)
                }
            }
        }
    }
}
