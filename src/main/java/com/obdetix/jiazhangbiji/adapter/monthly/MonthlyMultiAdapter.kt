/*
 * Shows the monthly report as one list of mixed row types. Each type has its own provider, created
 * and registered in init. getItemType turns each item's itemType into the view type the list uses
 * to pick a provider. bindItemByType is a second binding route that looks up the same provider
 * fields and calls them directly. For several types it calls a differently named method instead of
 * convert: bindFullHeader, convertAlternate, convertAlt or convertSync.
 */
package com.obdetix.jiazhangbiji.adapter.monthly

import android.content.Context
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.MonthlyInfoBean

/**
 * Of all the providers, only BookListProvider receives the context.
 */
class MonthlyMultiAdapter(context: Context) :
    BaseProviderMultiAdapter<MonthlyInfoBean>(null) {

    // 类型 —— 头部
    var headerProvider: MonthlyHeaderProvider? = null
    // 类型 —— 成就头部
    var achievementHeaderProvider: AchievementProvider? = null
    // 类型 —— 打卡天数等
    var clockInNumProvider: SignCountProvider? = null
    // 类型 —— 标题
    var titleProvider: BookInfoProvider? = null
    // 类型 —— 阅读
    var bookProvider: BookListProvider? = null
    // 类型 —— 口算
    var exerciseProvider: WorkProvider? = null
    // 类型 —— 古诗
    var gushiProvider: PoemProvider? = null
    // 类型 —— 饼状图
    var lessonProvider: LessonPieProvider? = null
    // 类型 —— 钢琴
    var pianoProvider: PianoProvider? = null
    // 类型 —— 跳绳
    var skippingProvider: TiaoShengProvider? = null
    // 类型 —— 尾部
    var footerProvider: FooterProvider? = null
    // 类型 —— 无数据
    var emptyProvider: EmptyProvider? = null

    /**
     * Each provider gets a type code from the companion object and its row layout. The empty
     * provider uses -1, which getItemType returns for unknown types.
     */
    init {
        // 无数据
        emptyProvider = EmptyProvider(-1, R.layout.item_monthly_empty)
        // 头部
        headerProvider = MonthlyHeaderProvider(TYPE_HEADER, R.layout.item_monthly_header)
        // 尾部
        footerProvider = FooterProvider(TYPE_FOOTER, R.layout.item_monthly_footer)
        // 成就头部
        achievementHeaderProvider = AchievementProvider(TYPE_ACHIEVEMENT_HEADER, R.layout.item_monthly_achievement_header)
        // 打卡天数等
        clockInNumProvider = SignCountProvider(TYPE_CLOCK_IN_NUM, R.layout.item_monthly_clock_in_num)
        // 标题
        titleProvider = BookInfoProvider(TYPE_TITLE, R.layout.view_monthly_title)
        // 阅读
        bookProvider = BookListProvider(context,TYPE_BOOK, R.layout.item_monthly_book)
        // 口算
        exerciseProvider = WorkProvider(TYPE_EXERCISE, R.layout.item_monthly_exercise)
        // 古诗
        gushiProvider = PoemProvider(TYPE_GUSHI, R.layout.item_monthly_gushi)
        // 饼状
        lessonProvider = LessonPieProvider(TYPE_LESSON, R.layout.item_monthly_lesson)
        // 钢琴
        pianoProvider = PianoProvider(TYPE_PIANO, R.layout.item_monthly_piano)
        // 跳绳
        skippingProvider = TiaoShengProvider(TYPE_SKIPPING, R.layout.item_monthly_skipping)

        // The !! is needed only because the fields are nullable vars; each one was just assigned
        // above. The list uses the instances registered here. bindItemByType reads the fields when
        // it is called, so replacing a field later would split the two routes.
        addItemProvider(emptyProvider!!)
        addItemProvider(headerProvider!!)
        addItemProvider(footerProvider!!)
        addItemProvider(achievementHeaderProvider!!)
        addItemProvider(clockInNumProvider!!)
        addItemProvider(titleProvider!!)
        addItemProvider(bookProvider!!)
        addItemProvider(exerciseProvider!!)
        addItemProvider(gushiProvider!!)
        addItemProvider(lessonProvider!!)
        addItemProvider(pianoProvider!!)
        addItemProvider(skippingProvider!!)
    }

    /**
     * Known codes pass through unchanged and anything else becomes -1. For example, itemType 7
     * gives 7 (lesson), while 42 gives -1 and binds with the empty layout.
     */
    override fun getItemType(data: List<MonthlyInfoBean>, position: Int): Int {
        return when (data[position].itemType) {
            TYPE_HEADER -> TYPE_HEADER
            TYPE_FOOTER -> TYPE_FOOTER
            TYPE_ACHIEVEMENT_HEADER -> TYPE_ACHIEVEMENT_HEADER
            TYPE_CLOCK_IN_NUM -> TYPE_CLOCK_IN_NUM
            TYPE_TITLE -> TYPE_TITLE
            TYPE_BOOK -> TYPE_BOOK
            TYPE_EXERCISE -> TYPE_EXERCISE
            TYPE_GUSHI -> TYPE_GUSHI
            TYPE_LESSON -> TYPE_LESSON
            TYPE_PIANO -> TYPE_PIANO
            TYPE_SKIPPING -> TYPE_SKIPPING
            else -> -1
        }
    }

    /**
     * Looks up data[position] directly, so position must be inside the current data. An itemType
     * outside the listed codes matches no branch and binds nothing. Only an itemType of exactly -1
     * reaches the empty provider.
     */
    fun bindItemByType(holder: BaseViewHolder, position: Int) {
        val monthlyInfoBean = data[position]
        when (monthlyInfoBean.itemType) {
            -1 -> emptyProvider?.convert(holder, monthlyInfoBean)
            TYPE_HEADER -> headerProvider?.bindFullHeader(holder, monthlyInfoBean)
            TYPE_ACHIEVEMENT_HEADER -> achievementHeaderProvider?.convertAlternate(holder, monthlyInfoBean)
            TYPE_CLOCK_IN_NUM -> clockInNumProvider?.convert(holder, monthlyInfoBean)
            TYPE_TITLE -> titleProvider?.convert(holder, monthlyInfoBean)
            TYPE_BOOK -> bookProvider?.convertAlt(holder, monthlyInfoBean)
            TYPE_EXERCISE -> exerciseProvider?.convertSync(holder, monthlyInfoBean)
            TYPE_GUSHI -> gushiProvider?.convert(holder, monthlyInfoBean)
            TYPE_LESSON -> lessonProvider?.convert(holder, monthlyInfoBean)
            TYPE_PIANO -> pianoProvider?.convertAlt(holder, monthlyInfoBean)
            TYPE_SKIPPING -> skippingProvider?.convertAlternate(holder, monthlyInfoBean)
            TYPE_FOOTER -> footerProvider?.convert(holder, monthlyInfoBean)
        }
    }

    /**
     * Codes 0 to 10 must stay unique and match both the provider constructors in init and the
     * itemType values in the data. -1 is used for the empty row.
     */
    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ACHIEVEMENT_HEADER = 1
        const val TYPE_CLOCK_IN_NUM = 2
        const val TYPE_TITLE = 3
        const val TYPE_BOOK = 4
        const val TYPE_EXERCISE = 5
        const val TYPE_GUSHI = 6
        const val TYPE_LESSON = 7
        const val TYPE_PIANO = 8
        const val TYPE_SKIPPING = 9
        const val TYPE_FOOTER = 10
    }
}
