/*
 * Runs a scrolling marquee of product broadcasts inside a feed header. The list is supplied by
 * updateBroadcasts and read only in convert, so new data appears on the next bind. Each bind
 * copies the list for the marquee and its click handler. A tap on objType 1 opens
 * LongReviewDetailActivity and on objType 2 opens ProductComDetailActivity.
 */
package com.obdetix.jiazhangbiji.adapter.product

import android.view.View

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.activity.LongReviewDetailActivity
import com.obdetix.jiazhangbiji.activity.ProductComDetailActivity
import com.obdetix.jiazhangbiji.bean.BeanFeedData
import com.obdetix.jiazhangbiji.bean.ProductBroadcastBean
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.view.MarqueeView

class ProductBroadcastProvider(override val layoutId: Int, override val itemViewType: Int) : BaseItemProvider<BeanFeedData>() {
    /**
     * Null until updateBroadcasts is called.
     */
    private var broadcasts: ArrayList<ProductBroadcastBean>? = null

    override fun convert(helper: BaseViewHolder, item: BeanFeedData) {
        val marqueeView = helper.getView<MarqueeView>(R.id.mv_product_broadcast)
        // With a null or empty list the marquee is left as it was.
        if (ObjectUtils.isNotEmpty(broadcasts) && broadcasts!!.size > 0) {
            // A snapshot, so later changes to the stored list object cannot shift what a clicked
            // position refers to.
            val shown = ArrayList(broadcasts!!)
            marqueeView.startWithList(shown)
            marqueeView.setOnItemClickListener(object : MarqueeView.MarqueeItemClickListener {
                override fun onItemClick(position: Int, textView: View?) {
                    // The position indexes the list shown at binding.
                    val bean = shown.getOrNull(position)
                    // Other objType values and out-of-range positions do nothing.
                    when {
                        bean != null && bean.objType == 1 -> {
                            LongReviewDetailActivity.start(context, textView, bean.id)
                        }
                        bean != null && bean.objType == 2 -> {
                            ProductComDetailActivity.start(textView, context,bean.productId,-1)
                        }
                    }
                }

            })
        }
    }

    /**
     * Only stores the reference; the marquee changes when the adapter next binds this item.
     */
    fun updateBroadcasts(list: ArrayList<ProductBroadcastBean>) {
        broadcasts = list
    }

}
