/*
 * Binds a monthly-report row that shows lesson counts as a donut pie chart. convert writes the
 * HTML title and description, sums every lessonInfo count into allCount and styles the PieChart.
 * It then hands the total and the list to setPieData, which builds one slice per lesson, resolves
 * the colors array and sets the data on the chart. Slice values are fractions of allCount, and the
 * chart is told to show them as percentages.
 */
package com.obdetix.jiazhangbiji.adapter.monthly

import android.graphics.Color
import android.text.Html
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.MonthlyInfoBean
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.github.mikephil.charting.formatter.PercentFormatter

/**
 *@描述  课程图形类型
 */
class LessonPieProvider(private val viewType: Int, override val layoutId: Int) :
    BaseItemProvider<MonthlyInfoBean>() {
    /**
     * These are colour resource ids, not colour values; setPieData resolves them through the
     * context's resources before passing them to the data set.
     */
    val colors = intArrayOf(
        R.color.c_BCA6EF,
        R.color.c_F2DB97,
        R.color.c_F6A1C0,
        R.color.c_8ACCF3,
        R.color.c_F8BA9A,
        R.color.c_8CE5C4,
        R.color.c_cccccc,
    )

    override val itemViewType: Int
        get() = viewType

    override fun convert(helper: BaseViewHolder, item: MonthlyInfoBean) {
        val titleTv = helper.getView<TextView>(R.id.view_monthly_title_tv)
        val titleContentTv = helper.getView<TextView>(R.id.view_monthly_title_content)
        item.lesson?.run {

            // Text is set only when the field is non-empty, so a recycled view keeps whatever text
            // the previous item left there.
            if (ObjectUtils.isNotEmpty(title)) {
                titleTv.text = Html.fromHtml(title)
            }
            if (ObjectUtils.isNotEmpty(desc)) {
                titleContentTv.text = Html.fromHtml(desc)
            }
        }
        // Example: counts 3 and 1 give allCount 4, which setPieData turns into slice values 0.75
        // and 0.25.
        var allCount = 0
        item.lesson.lessonInfo.run {
            forEach {
                allCount += it.count
            }
        }
        //饼状图
        val mChart: PieChart =
            helper.getView<PieChart>(R.id.item_monthly_lesson_pie)
        mChart.run {

            setUsePercentValues(true)


            description.run {
                isEnabled = false
            }

            setDragDecelerationFrictionCoef(0.95f)

            setExtraOffsets(0f, 16f, 0f, 16f)

            setEntryLabelColor(Color.BLACK)

            // draw hole in the center
            setDrawHoleEnabled(true)
            setHoleColor(Color.WHITE)

            setTransparentCircleColor(Color.WHITE)
            setTransparentCircleAlpha(110)

            holeRadius = 41.7f
            transparentCircleRadius = 41.7f

            setDrawCenterText(true)

            rotationAngle = 0f
            setRotationEnabled(true)
            setHighlightPerTapEnabled(true)


            legend.run {
                isEnabled = false
            }


        }


        setPieData(allCount, item.lesson.lessonInfo, mChart)


    }


    private fun setPieData(
        allCount: Int,
        myLessonInfoBean: ArrayList<MonthlyInfoBean.LessonBean.LessonInfoBean>,
        mChart: PieChart
    ) {
        val entries: ArrayList<PieEntry> = ArrayList()
        myLessonInfoBean.forEachIndexed { index, pieBean ->


            var signLesson = ""
            // Names longer than six characters are cut to their first six. The label is that
            // prefix, then "..", a carriage return, the count and the unit, so the name "Drawing"
            // with count 4 becomes "Drawin..\r4" followed by the unit.
            if (ObjectUtils.isNotEmpty(pieBean.signLessonName)) {
                if (pieBean.signLessonName.length > 6) {
                    signLesson = pieBean.signLessonName.substring(0, 6)

                } else {
                    signLesson = pieBean.signLessonName
                }

            }
            // Each value is the lesson's share of allCount, and the entries keep the order of the
            // list.
            entries.add(
                PieEntry(
                    pieBean.count.toFloat() / allCount,
                    "$signLesson..\r${pieBean.count}${pieBean.unit}"
                )
            )
        }


        val dataSet = PieDataSet(entries, "")
        dataSet.run {
            setSliceSpace(0f)
            setSelectionShift(0f)
            setDrawIcons(false)
            setColors(com.github.mikephil.charting.utils.ColorTemplate.createColors(context.resources, this@LessonPieProvider.colors))
            setValueLinePart1OffsetPercentage(100f)
            setValueLinePart1Length(0.5f)
            setValueLinePart2Length(0.5f)
            // Value labels sit outside the slices and are joined to them by value lines whose two
            // segment lengths are set above.
            setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
        }


        val data = PieData(dataSet)
        data.run {
            // With setUsePercentValues(true), PercentFormatter shows the 0.75 and 0.25 example as
            // 75% and 25%.
            setValueFormatter(PercentFormatter())
            setValueTextSize(10f)
            setValueTextColor(Color.WHITE)
        }



        mChart.run {
            setData(data)
            // Clears any slice highlight left from the previous data before invalidate redraws the
            // chart.
            highlightValues(null)
            invalidate()
        }

    }

}
