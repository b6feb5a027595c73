/*
 * Binds a monthly-report row that shows an achievement total and a grid of achievements. The
 * provider reports the view type and layout passed to its constructor, so a multi-type adapter can
 * route MonthlyInfoBean rows here. convert then writes the count in the asset font and hands the
 * achievement list to a fresh MonthlyAchievementAdapter laid out by a GridLayoutManager.
 */
package com.obdetix.jiazhangbiji.adapter.monthly

import android.graphics.Typeface
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.MonthlyInfoBean

class AchievementProvider(private val type: Int, private val layout: Int) : BaseItemProvider<MonthlyInfoBean>() {

    override val layoutId: Int get() = layout
    override val itemViewType: Int get() = type

    override fun convert(helper: BaseViewHolder, item: MonthlyInfoBean) {
        val achievementInfo = item.achievementInfo

        // The font is read from assets on every bind, and the path must exist in the app's assets
        // or createFromAsset throws.
        val fontas = Typeface.createFromAsset(context.assets, "fonts/ziti.ttf")
        helper.getView<TextView>(R.id.item_monthly_header_change).let {
            it.typeface = fontas
            it.text = achievementInfo.count.toString()
        }
        val recyclerView = helper.getView<RecyclerView>(R.id.item_monthly_achievement_rlv)
        // A new adapter is built on each bind, so once setList runs a recycled row never shows the
        // previous row's list.
        val adapter = MonthlyAchievementAdapter(0, context)
        // An empty list skips this whole block. No layout manager, adapter or data is set, so the
        // RecyclerView keeps whatever it held before.
        if (achievementInfo.achievement.size != 0) {
            // 不足 5 个时按实际个数分列，否则每行 5 个
            if (recyclerView.layoutManager == null) {
                // The span count is picked only on a row's first bind: 3 items give 3 columns and
                // 8 items give 5. A recycled row keeps its first grid even if its next list has a
                // different size.
                if (achievementInfo.achievement.size < 5) {
                    recyclerView.layoutManager =
                        GridLayoutManager(context, achievementInfo.achievement.size)
                } else {
                    recyclerView.layoutManager = GridLayoutManager(context, 5)
                }
            }
            recyclerView.adapter = adapter
            adapter.setList(achievementInfo.achievement)
        }


    }
    /**
     * Same as convert(), but the achievement adapter is built with 1 instead of 0.
     */
    fun convertAlternate(helper: BaseViewHolder, item: MonthlyInfoBean) {
        val achievementInfo = item.achievementInfo

        val fontas = Typeface.createFromAsset(context.assets, "fonts/ziti.ttf")
        helper.getView<TextView>(R.id.item_monthly_header_change).let {
            it.typeface = fontas
            it.text = achievementInfo.count.toString()
        }
        val recyclerView = helper.getView<RecyclerView>(R.id.item_monthly_achievement_rlv)
        val adapter = MonthlyAchievementAdapter(1, context)
        if (achievementInfo.achievement.size != 0) {
            if (recyclerView.layoutManager == null) {
                if (achievementInfo.achievement.size < 5) {
                    recyclerView.layoutManager =
                        GridLayoutManager(context, achievementInfo.achievement.size)
                } else {
                    recyclerView.layoutManager = GridLayoutManager(context, 5)
                }
            }
            recyclerView.adapter = adapter
            adapter.setList(achievementInfo.achievement)
        }


    }
}
