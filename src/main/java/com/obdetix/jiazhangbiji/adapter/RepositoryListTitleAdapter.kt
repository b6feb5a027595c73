/*
 * Binds category title chips with checked or unchecked styling, plus an extra view at either end
 * of the list.
 */
package com.obdetix.jiazhangbiji.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.CategoryBean

class RepositoryListTitleAdapter(titles: ArrayList<CategoryBean>) : BaseQuickAdapter<CategoryBean, BaseViewHolder>(R.layout.item_repository_title, titles) {
    override fun convert(helper: BaseViewHolder, item: CategoryBean) {
        val view1 = helper.getView<View>(R.id.item_repository_title_view1)
        val view2 = helper.getView<View>(R.id.item_repository_title_view2)
        // view1 shows only on the first row and view2 only on the last. In a one-item list the
        // first branch wins, so that row shows view1 alone. Middle rows hide both, clearing
        // whatever a recycled edge row left visible.
        if (helper.adapterPosition == 0) {
            view1.visibility = View.VISIBLE
            view2.visibility = View.GONE
        } else if (helper.adapterPosition == data.size - 1) {
            view2.visibility = View.VISIBLE
            view1.visibility = View.GONE
        } else {
            view1.visibility = View.GONE
            view2.visibility = View.GONE
        }
        val titleTv = helper.getView<TextView>(R.id.item_repository_title_root)
        // Each branch sets both background and text colour, so a recycled row never keeps the
        // other state's style.
        if (!item.checked) {
            titleTv.setBackgroundResource(R.drawable.bg_fafafc_25)
            titleTv.setTextColor(context.resources.getColor(R.color.c_999999))
        } else {
            titleTv.setBackgroundResource(R.drawable.bg_d7fff6_90)
            titleTv.setTextColor(context.resources.getColor(R.color.c_44D7B6))
        }
        titleTv.text = item.categoryName
    }
}
