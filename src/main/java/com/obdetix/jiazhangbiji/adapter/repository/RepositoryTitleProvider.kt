/*
 * Renders the "经验分享" (experience sharing) section header: it hides the icon and shows the
 * topic-note total from item.relTopicNote, for example "(8篇)" when totalNum is 8. No list is bound
 * here.
 */
package com.obdetix.jiazhangbiji.adapter.repository

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.BeanFeedContent

class RepositoryTitleProvider : BaseItemProvider<BeanFeedContent>() {

    override val itemViewType: Int
        get() = 5

    override val layoutId: Int
        get() = R.layout.item_repository_info_title

    override fun convert(helper: BaseViewHolder, item: BeanFeedContent) {
        helper.setGone(R.id.title_icon, true)
        helper.setText(R.id.title_title, "经验分享")
        helper.setVisible(R.id.title_num, true)
        val bean = item.relTopicNote
        helper.setText(R.id.title_num, "(${bean.totalNum}篇)")
    }

}
