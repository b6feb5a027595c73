package com.obdetix.jiazhangbiji.adapter.growthrecord

import android.net.Uri
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.GrowthRecordListBean
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.UriRouter

/**
 * Serves both the report-guidance and default rows. It only wires the "more" button to the
 * record's deep link.
 */
class GrowthRecordMoreProvider(private val itemType: Int,private val layoutId: Int): com.chad.library.adapter.base.c0.a<GrowthRecordListBean>() {


    override fun j(): Int {
        return itemType
    }

    override fun k(): Int {
        return layoutId
    }

    override fun c(helper: BaseViewHolder, item: GrowthRecordListBean) {

        val tvMore = helper.getView<TextView>(R.id.tv_more)
        tvMore.setOnClickListener { v ->
            //路由跳转
            if (ObjectUtils.isNotEmpty(item.growthRecordDate.deepLink)){
                UriRouter.openUri(i(), v, Uri.parse(item.growthRecordDate.deepLink))
            }

        }
    }
}
