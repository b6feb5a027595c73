/*
 * Renders the "成长计划推荐" row as a banner over item.relGrowPlan. Each page gets its own
 * GrowthPlanBannerHolder, which inflates a rounded image and loads the plan's banner image into
 * it. A tap on a page opens that plan's GrowthPlanActivity and records an analytics event that
 * carries the plan id.
 */
package com.obdetix.jiazhangbiji.adapter.repository

import com.chad.library.adapter.base.provider.BaseItemProvider
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.activity.GrowthPlanActivity
import com.obdetix.jiazhangbiji.bean.BeanFeedContent
import com.obdetix.jiazhangbiji.bean.GrowPlanInfoBean
import com.obdetix.jiazhangbiji.utils.Analytics
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.view.CusConvenientBanner
import com.obdetix.jiazhangbiji.view.RoundedImageView
import java.util.HashMap

/**
 * @description 知识点成长计划推荐条目
 */
class GrowthPlanProvider : BaseItemProvider<BeanFeedContent>() {

    /**
     * Rows of item type 2 are routed to this provider.
     */
    override val itemViewType: Int
        get() = 2

    override val layoutId: Int
        get() = R.layout.item_repository_growth_plan

    override fun convert(helper: BaseViewHolder, item: BeanFeedContent) {
        helper.getView<ImageView>(R.id.title_icon).setImageResource(R.drawable.icon_growth_plan)
        helper.setText(R.id.title_title, "成长计划推荐")
        helper.setGone(R.id.title_num, true)
        val banner = helper.getView<CusConvenientBanner>(R.id.item_repository_growth_plan_banner)
        // The creator builds a fresh holder for each page, and the pages come from relGrowPlan.
        banner.setPages(object : com.bigkoo.convenientbanner.holder.CBViewHolderCreator<Any> {
            override fun createHolder(): GrowthPlanBannerHolder {
                return GrowthPlanBannerHolder()
            }
        }, item.relGrowPlan)
        // The banner is built from the same relGrowPlan list, so the clicked position indexes
        // straight into it. For example, position 1 opens the second plan.
        banner.setOnItemClickListener(object : com.bigkoo.convenientbanner.listener.OnItemClickListener {
            override fun onItemClick(position: Int) {
                GrowthPlanActivity.start(context, banner, item.relGrowPlan[position].growPlanId.toString())
                val properties = HashMap<String, Any>()
                // The plan id is sent as a string under the "成长计划id" key so the event can be
                // filtered by plan.
                properties["成长计划id"] = item.relGrowPlan[position].growPlanId.toString()
                Analytics.trackZhugeEventWithContext(context, "知识点页面中点击成长计划", properties)
            }
        })
    }

    /**
     * bannerImage is set in createView() and read in UpdateUI(), so createView() must run on a holder
     * before its UpdateUI().
     */
    inner class GrowthPlanBannerHolder : com.bigkoo.convenientbanner.holder.Holder<GrowPlanInfoBean> {
        /**
         * Holds the view from this holder's createView, so each banner page writes only to its own
         * image.
         */
        private var bannerImage: RoundedImageView? = null

        override fun createView(context: Context): View {
            val view = View.inflate(context, R.layout.item_banner_img345, null) as RoundedImageView
            bannerImage = view
            return view
        }

        /**
         * Loads the plan's bannerImg into the image made by createView.
         */
        override fun UpdateUI(context: Context, position: Int, data: GrowPlanInfoBean) {
            GlideImageUtils.loadThumbnailImage(context, data.bannerImg, bannerImage, 5, 345)
        }
    }
}
