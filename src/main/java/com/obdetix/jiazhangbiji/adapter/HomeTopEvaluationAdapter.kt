/*
 * Binds a home-page evaluation card from a HomeTopListBean.ItemBean. It loads a rounded thumbnail
 * from pic and fills in the title and sub_title. Header and footer views appear only on the first
 * and last cards.
 */
package com.obdetix.jiazhangbiji.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.HomeTopListBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils

class HomeTopEvaluationAdapter : BaseQuickAdapter<HomeTopListBean.ItemBean, BaseViewHolder>(R.layout.item_top_evaluation_home) {
    override fun convert(holder: BaseViewHolder, item: HomeTopListBean.ItemBean) {
        GlideImageUtils.loadThumbnailImageWithRadius(
                context,
                item.pic,
                holder.getView(R.id.item_top_evaluation_home_iv),
                3, 140)
        holder.setText(R.id.item_top_evaluation_home_tv , item.title)
        holder.setText(R.id.item_top_evaluation_home_tv1 , item.sub_title)
        // Both branches are set because holders are recycled. With three items, position 0 shows
        // only the header, position 2 shows only the footer and position 1 shows neither; a
        // single-item list shows both.
        if (holder.adapterPosition == 0){
            holder.setVisible(R.id.item_top_evaluation_home_header,true)
        }else{
            holder.setGone(R.id.item_top_evaluation_home_header,true)
        }
        if (holder.adapterPosition == data.size - 1){
            holder.setVisible(R.id.item_top_evaluation_home_footer,true)
        }else{
            holder.setGone(R.id.item_top_evaluation_home_footer,true)
        }
    }
}
