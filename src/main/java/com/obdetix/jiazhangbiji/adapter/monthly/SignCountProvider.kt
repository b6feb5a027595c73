/*
 * Fills a monthly-report row of up to six sign-in counters. Each slot shows a number in the asset
 * font plus a unit and a title. convert walks the item's signCountInfo list by index and writes
 * entry i into the views whose ids end in i + 1, so list order decides which slot each counter
 * lands in.
 */
package com.obdetix.jiazhangbiji.adapter.monthly

import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.MonthlyInfoBean
import com.obdetix.jiazhangbiji.utils.ObjectUtils

/**
 * Provider for the view type and layout given at construction; layoutId returns the layout and itemViewType
 * returns the type unchanged.
 */
class SignCountProvider(private val type: Int, private val layout: Int) : BaseItemProvider<MonthlyInfoBean>() {

    override val layoutId: Int get() = layout
    override val itemViewType: Int get() = type

    override fun convert(helper: BaseViewHolder, item: MonthlyInfoBean) {
        val signCountInfo = item.signCountInfo
        // When ObjectUtils.isNotEmpty rejects the list, no slot is touched, so a recycled row
        // keeps the values from its previous bind.
        if (ObjectUtils.isNotEmpty(signCountInfo)) {
            // One font is loaded per bind and shared by all six number views, rather than read
            // once per slot.
            val fromAsset = Typeface.createFromAsset(context.assets, "fonts/ziti.ttf")

            // Only indices 0 to 5 have a branch. With 4 entries, slots 1 to 4 are filled and slots
            // 5 and 6 keep their old text; with 8 entries, the last two are skipped.
            for (i in 0 until signCountInfo!!.size) {
                when (i) {
                    0 -> {
                        helper.getView<TextView>(R.id.tem_monthly_clock_in_num1).let { tv ->
                            tv.typeface = fromAsset
                            // signNum is shown through toString, so a count of 12 appears as "12".
                            // The unit goes into its own view.
                            tv.text = signCountInfo[i].signNum.toString()
                        }
                        // If unit or title is null, the view is cleared to empty text.
                        helper.setText(R.id.tem_monthly_clock_in_unit1, signCountInfo[i].unit?.toString().orEmpty())
                        helper.setText(R.id.tem_monthly_clock_in_title1, signCountInfo[i].title?.toString().orEmpty())
                    }
                    // Branches 1 to 5 repeat branch 0 with the slot's own num, unit and title ids.
                    // Adding a seventh slot needs both a new branch and matching ids in the
                    // layout.
                    1 -> {
                        helper.getView<TextView>(R.id.tem_monthly_clock_in_num2).let { tv ->
                            tv.typeface = fromAsset
                            tv.text = signCountInfo[i].signNum.toString()
                        }
                        helper.setText(R.id.tem_monthly_clock_in_unit2, signCountInfo[i].unit?.toString().orEmpty())
                        helper.setText(R.id.tem_monthly_clock_in_title2, signCountInfo[i].title?.toString().orEmpty())
                    }
                    2 -> {
                        helper.getView<TextView>(R.id.tem_monthly_clock_in_num3).let { tv ->
                            tv.typeface = fromAsset
                            tv.text = signCountInfo[i].signNum.toString()
                        }
                        helper.setText(R.id.tem_monthly_clock_in_unit3, signCountInfo[i].unit?.toString().orEmpty())
                        helper.setText(R.id.tem_monthly_clock_in_title3, signCountInfo[i].title?.toString().orEmpty())
                    }
                    3 -> {
                        helper.getView<TextView>(R.id.tem_monthly_clock_in_num4).let { tv ->
                            tv.typeface = fromAsset
                            tv.text = signCountInfo[i].signNum.toString()
                        }
                        helper.setText(R.id.tem_monthly_clock_in_unit4, signCountInfo[i].unit?.toString().orEmpty())
                        helper.setText(R.id.tem_monthly_clock_in_title4, signCountInfo[i].title?.toString().orEmpty())
                    }
                    4 -> {
                        helper.getView<TextView>(R.id.tem_monthly_clock_in_num5).let { tv ->
                            tv.typeface = fromAsset
                            tv.text = signCountInfo[i].signNum.toString()
                        }
                        helper.setText(R.id.tem_monthly_clock_in_unit5, signCountInfo[i].unit?.toString().orEmpty())
                        helper.setText(R.id.tem_monthly_clock_in_title5, signCountInfo[i].title?.toString().orEmpty())
                    }
                    // Index 5 is the last slot. The layout must contain the num6, unit6 and title6
                    // ids, or getView throws here.
                    5 -> {
                        helper.getView<TextView>(R.id.tem_monthly_clock_in_num6).let { tv ->
                            tv.typeface = fromAsset
                            tv.text = signCountInfo[i].signNum.toString()
                        }
                        helper.setText(R.id.tem_monthly_clock_in_unit6, signCountInfo[i].unit?.toString().orEmpty())
                        helper.setText(R.id.tem_monthly_clock_in_title6, signCountInfo[i].title?.toString().orEmpty())
                    }
                }
            }

        }
    }

}
