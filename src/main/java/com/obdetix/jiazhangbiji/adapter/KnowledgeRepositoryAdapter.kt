/*
 * Binds one knowledge-base card: its background image, title, note count and an optional grow-plan
 * count line.
 */
package com.obdetix.jiazhangbiji.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.KnowledgeBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.view.RoundedImageView

/**
 * @Description 知识库列表画面
 */
class KnowledgeRepositoryAdapter : BaseQuickAdapter<KnowledgeBean, BaseViewHolder>(R.layout.item_repository_list) {
    override fun convert(holder: BaseViewHolder, item: KnowledgeBean) {
        val bgIv = holder.getView<RoundedImageView>(R.id.item_repository_list_bg)
        GlideImageUtils.loadThumbnailImage(context, item.bgImg, bgIv, 6, 172)
        holder.setText(R.id.item_repository_list_title, item.title)
        // The count is prefixed to a fixed suffix, so noteNum 8 shows "8篇优质内容".
        holder.setText(R.id.item_repository_list_num, item.noteNum.toString() + "篇优质内容")

        // Only a count of exactly 0 hides the grow-plan row. Any other value shows it with text
        // such as "3个推荐成长计划". Setting visibility in both branches keeps recycled cards correct.
        if (item.growPlanNum == 0) {
            holder.setGone(R.id.item_repository_list_grow_num_ll, true)
        } else {
            holder.setVisible(R.id.item_repository_list_grow_num_ll, true)
            holder.setText(R.id.item_repository_list_grow_num, item.growPlanNum.toString() + "个推荐成长计划")
        }
    }
}
