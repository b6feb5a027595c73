package com.obdetix.jiazhangbiji.adapter.repository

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
class GrowthPlanProvider : com.chad.library.adapter.base.c0.a<BeanFeedContent>() {

    override fun j(): Int {
        // 2 differs from the values the other providers here return (1, 3, 9, -1).
        return 2
    }

    override fun k(): Int {
        return R.layout.item_repository_growth_plan
    }

    override fun c(helper: BaseViewHolder, item: BeanFeedContent) {
        helper.getView<ImageView>(R.id.title_icon).setImageResource(R.drawable.icon_growth_plan)
        helper.setText(R.id.title_title, "成长计划推荐")
        helper.setGone(R.id.title_num, true)
        val banner = helper.getView<CusConvenientBanner>(R.id.item_repository_growth_plan_banner)
        banner.p(object : com.bigkoo.convenientbanner.d.a<Any> {
            // A fresh GrowthPlanBannerHolder is returned on each call, so each holder keeps its
            // own bannerImage.
            override fun a(): GrowthPlanBannerHolder {
                return GrowthPlanBannerHolder()
            }
        }, item.relGrowPlan)
        banner.k(object : com.bigkoo.convenientbanner.e.b {
            override fun onItemClick(position: Int) {
                // position indexes relGrowPlan directly, so it must follow the same list handed to
                // the banner above.
                GrowthPlanActivity.start(i(), banner, item.relGrowPlan[position].growPlanId.toString())
                val properties = HashMap<String, Any>()
                // The same plan id that is opened is also sent as the analytics property.
                properties["成长计划id"] = item.relGrowPlan[position].growPlanId.toString()
                Analytics.trackZhugeEventWithContext(i(), "知识点页面中点击成长计划", properties)
            }
        })
    }

    /**
     * bannerImage is set in a() and read in b(), so a() must run on a holder before its b().
     */
    inner class GrowthPlanBannerHolder : com.bigkoo.convenientbanner.d.b<GrowPlanInfoBean> {
        private var bannerImage: RoundedImageView? = null

        override fun a(context: Context): View {
            val view = View.inflate(context, R.layout.item_banner_img345, null) as RoundedImageView
            bannerImage = view
            return view
        }

        override fun b(context: Context, position: Int, data: GrowPlanInfoBean) {
            GlideImageUtils.loadThumbnailImage(context, data.bannerImg, bannerImage, 5, 345)
        }
    }
}
