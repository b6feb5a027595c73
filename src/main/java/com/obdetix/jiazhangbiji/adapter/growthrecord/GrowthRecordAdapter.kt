/*
 * Drives the multi-type growth record list by routing each GrowthRecordListBean, according to its
 * objectType, to one of the providers registered in init. The constructor arguments go to the
 * providers that need them. Status bar height and the replace-child flag go to the user info
 * provider, and the baby name, avatar and birthday go to the achievement and monthly report
 * providers. The adapter itself listens for user info clicks and forwards them to whatever
 * UserInfoListener the host sets through setUserInfoListener.
 */
package com.obdetix.jiazhangbiji.adapter.growthrecord

import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.GrowthRecordListBean
import com.obdetix.jiazhangbiji.bean.GrowthRecordUserInfoBean

class GrowthRecordAdapter(
    statusBarHeight: Int,
    showReplaceChild: Boolean,
    babyName: String?,
    babyAvatarUrl: String?,
    babyBirthday: String?
) : com.chad.library.adapter.base.BaseProviderMultiAdapter<GrowthRecordListBean>(null), GrowthRecordUserInfoAdapter.UserInfoClickListener {
    companion object {
        /**
         * 用户信息
         */
        private const val TYPE_USER_INFO = 0

        /**
         * 日历
         */
        private const val TYPE_DATE = 1

        /**
         * 成就
         */
        private const val TYPE_ACHIEVEMENT = 2

        /**
         * 带孩子读书
         */
        private const val TYPE_BOOK_READ = 3

        /**
         * 做的试卷
         */
        private const val TYPE_BOOK_WORK = 4

        /**
         * Types 5 and 6 are each bound by their own GrowthRecordShiClassAdapter instance on the
         * shared instructions layout.
         */
        private const val TYPE_TANG_SHI = 5

        private const val TYPE_LESSON = 6

        /**
         * 月度报告
         */
        private const val TYPE_MONTHLY_REPORT = 7

        /**
         * 报告指南
         */
        private const val TYPE_REPORT_GUIDANCE = 8

        /**
         * default
         */
        private const val TYPE_DEFAULT = 20

        /**
         * GrowthRecordBookProvider compares raw objectType with these. That holds only because getItemType
         * maps objectType 3 and 4 to equal type values.
         */
        fun getTypeBookRead():Int {
            return TYPE_BOOK_READ
        }

        fun getTypeLesson():Int {
            return TYPE_LESSON
        }

        fun getTypeTangShi():Int {
            return TYPE_TANG_SHI
        }

        fun getTypeBookWork():Int {
            return TYPE_BOOK_WORK
        }
    }

    /**
     * Each provider is registered with its type and layout, and the types must match getItemType. Book read
     * and book work share one provider class and layout, as do tang shi and lessons.
     */
    init {
        val userInfoProvider = GrowthRecordUserInfoAdapter(TYPE_USER_INFO, R.layout.item_growth_record_per_info)
        addItemProvider(userInfoProvider)
        userInfoProvider.updateStatusBarHeight(statusBarHeight)
        userInfoProvider.setReplaceChildVisible(showReplaceChild)
        // The adapter registers itself as the click listener so it can relay clicks to
        // userInfoListener, which the host may set after construction.
        userInfoProvider.setOnUserInfoClickListener(this)

        val calendarProvider = GrowthRecordCalendarAdapter(TYPE_DATE, R.layout.item_growth_record_date)

        addItemProvider(calendarProvider)
        val achievementProvider = GrowthRecordAchievementProvider(TYPE_ACHIEVEMENT, R.layout.item_growth_record_achievement)
        addItemProvider(achievementProvider)
        // Birthday is passed first to match the order of updateBabyInfo's parameters. Null values
        // leave the provider's empty defaults in place.
        achievementProvider!!.updateBabyInfo(babyBirthday, babyName, babyAvatarUrl)

        val bookReadProvider = GrowthRecordBookProvider(TYPE_BOOK_READ, R.layout.item_growth_record_instructions)
        addItemProvider(bookReadProvider)

        val bookWorkProvider = GrowthRecordBookProvider(TYPE_BOOK_WORK, R.layout.item_growth_record_instructions)
        addItemProvider(bookWorkProvider)
        val tangShiProvider = GrowthRecordShiClassAdapter(TYPE_TANG_SHI, R.layout.item_growth_record_instructions)
        addItemProvider(tangShiProvider)
        val lessonProvider = GrowthRecordShiClassAdapter(TYPE_LESSON, R.layout.item_growth_record_instructions)
        addItemProvider(lessonProvider)

        val monthlyReportProvider = GrowthRecordReportAdapter(TYPE_MONTHLY_REPORT, R.layout.item_growth_record_monthly_report)
        addItemProvider(monthlyReportProvider)
        // The monthly report provider receives only the name and avatar, not the birthday.
        monthlyReportProvider!!.updateTexts(babyName, babyAvatarUrl)

        val growReportProvider = GrowthRecordMoreProvider(TYPE_REPORT_GUIDANCE, R.layout.item_growth_record_report_guidance)
        addItemProvider(growReportProvider)

        // GrowthRecordMoreProvider serves both guidance rows and default rows, so an unrecognised
        // objectType still gets a card whose more button follows the item's deep link.
        val defaultProvider = GrowthRecordMoreProvider(TYPE_DEFAULT, R.layout.item_growth_record_default)
        addItemProvider(defaultProvider)
    }

    /**
     * This stays null until setUserInfoListener is called, and the safe call below drops any click
     * that arrives before then.
     */
    private var userInfoListener: UserInfoListener? = null

    fun setUserInfoListener(listener: UserInfoListener) {
        this.userInfoListener = listener
    }

    override fun onUserInfoClick(bean: GrowthRecordUserInfoBean) {
        userInfoListener?.onUserInfoClick(bean)
    }

    /**
     * Each objectType from 0 to 8 returns the same number. Any other value, such as 9 or -1, falls
     * to TYPE_DEFAULT (20) and gets the default layout. A new objectType needs both a branch here
     * and a provider registered in init.
     */
    override fun getItemType(data: List<GrowthRecordListBean>, position: Int): Int {
        when (data[position].objectType) {
            0-> return TYPE_USER_INFO
            1-> return TYPE_DATE
            2-> return TYPE_ACHIEVEMENT
            3-> return TYPE_BOOK_READ
            4-> return TYPE_BOOK_WORK
            5-> return TYPE_TANG_SHI
            6-> return TYPE_LESSON
            7-> return TYPE_MONTHLY_REPORT
            8-> return TYPE_REPORT_GUIDANCE
            else -> return TYPE_DEFAULT
        }
    }

    /**
     * The host implements this to receive user info clicks relayed from the user info provider.
     */
    interface UserInfoListener {
        fun onUserInfoClick(menu: GrowthRecordUserInfoBean)
    }
}
