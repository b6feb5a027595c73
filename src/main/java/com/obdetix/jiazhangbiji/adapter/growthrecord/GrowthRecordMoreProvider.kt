/*
 * Binds the guidance and default cards, whose only behaviour is a more button that opens the
 * item's deep link through UriRouter.
 */
package com.obdetix.jiazhangbiji.adapter.growthrecord

import com.chad.library.adapter.base.provider.BaseItemProvider
import android.net.Uri
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.GrowthRecordListBean
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.UriRouter

class GrowthRecordMoreProvider(private val itemType: Int,override val layoutId: Int): BaseItemProvider<GrowthRecordListBean>() {


    override val itemViewType: Int
        get() = itemType

    override fun convert(helper: BaseViewHolder, item: GrowthRecordListBean) {

        val tvMore = helper.getView<TextView>(R.id.tv_more)
        // The listener captures the item from this bind and is replaced on each rebind. When
        // deepLink fails ObjectUtils.isNotEmpty, the click does nothing.
        tvMore.setOnClickListener { v ->
            //路由跳转
            if (ObjectUtils.isNotEmpty(item.growthRecordDate.deepLink)){
                UriRouter.openUri(context, v, Uri.parse(item.growthRecordDate.deepLink))
            }

        }
    }
}
