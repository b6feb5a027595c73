/*
 * Shows a header with two animated counters, product count and review count, taken from a
 * ProductNavTitleBean passed to setNavTitle. The provider keeps the views of the last bind in
 * fields, so it serves one header holder at a time. The review counter's tag marks the item
 * already animated, and setNavTitle clears it so the next bind plays the animation with the new
 * numbers.
 */
package com.obdetix.jiazhangbiji.adapter.product

import android.graphics.Typeface

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.liangmutian.randomtextviewlibrary.RandomTextView
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.BeanFeedData
import com.obdetix.jiazhangbiji.bean.ProductNavTitleBean

class NumberTitleProvider (override val layoutId: Int, override val itemViewType: Int) : BaseItemProvider<BeanFeedData>() {

    /**
     * Kept from the last bind so onViewAttachedToWindow can restart the animations. Both views are
     * null until the first bind.
     */
    var proNumView: RandomTextView? = null
    var comNumView: RandomTextView? = null
    private var navTitle: ProductNavTitleBean? = null


    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // restart both number animations once the views exist
        if (null != comNumView) {
            proNumView!!.start()
            comNumView!!.start()
        }
    }

    override fun convert(helper: BaseViewHolder, item: BeanFeedData) {
        proNumView = helper.getView<RandomTextView>(R.id.rtv_pro_num)
        comNumView = helper.getView<RandomTextView>(R.id.rtv_com_num)
        val proNumView1 = proNumView!!
        val comNumView1 = comNumView!!
        // Runs only once nav data exists and the item differs from the tagged one.
        if (item != comNumView1.tag && navTitle != null) {
            val mgr = context.assets
            // The font is loaded from assets on every animated bind.
            val typeface = Typeface.createFromAsset(mgr, "fonts/ziti.ttf")
            proNumView1.setTypeface(typeface)
            comNumView1.setTypeface(typeface)
            proNumView1.text = navTitle!!.productCount.toString()
            proNumView!!.setPianyilian(0)
            proNumView!!.start()
            comNumView1.text = navTitle!!.productReviewCount.toString()
            comNumView!!.setPianyilian(0)
            comNumView!!.start()
        }
        // The item is tagged even when navTitle was null, so it stays unanimated on later binds
        // until setNavTitle clears the tag.
        comNumView1.tag = item
    }

    fun setNavTitle(data: ProductNavTitleBean?) {
        this.navTitle = data
        // A safe call, since the view does not exist before the first bind.
        comNumView?.tag = null
    }
}
