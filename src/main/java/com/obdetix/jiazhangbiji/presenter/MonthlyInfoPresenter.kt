/*
 * Turns one month report into a flat list of typed rows for MonthlyMultiAdapter. loadMonthlyInfo
 * fetches the report by childId and id. onResult then builds rows in a fixed order: header,
 * achievement, sign count, book title, book groups, work, tang shi, lesson, piano, skipping and
 * footer. Each row is a fresh MonthlyInfoBean carrying one itemType and only the data for its
 * section. Sections that are null in the response are left out, while the header and footer are
 * added whenever rows are built. The view then gets both the row list and the original bean.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.adapter.monthly.MonthlyMultiAdapter
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.MonthlyInfoBean
import com.obdetix.jiazhangbiji.contract.MonthlyInfoView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent
import com.obdetix.jiazhangbiji.utils.ListUtils

class MonthlyInfoPresenter(context: Context) : BasePresenter<MonthlyInfoView>(context) {
    /**
     * items is created on each call and captured by the subscriber, so rows never carry over
     * between calls.
     */
    fun loadMonthlyInfo(childId: String, id: String) {
        val items = ArrayList<MonthlyInfoBean>()
        ApiClient.server().getChildMonthReport(childId, id)
                .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(object : ContextSubscriber<MonthlyInfoBean>(contextRef.get()) {
                    // Termination goes to showEmpty, and there is no failure override in this
                    // subscriber.
                    override fun onTerminate() {
                        if (view != null) {
                            view!!.showEmpty()
                        }
                    }

                    override fun onResult(bean: MonthlyInfoBean) {
                        // The whole build sits inside this check, so with no view attached nothing
                        // is built and nothing is shown.
                        if (view != null) {
                            //月度报告信息
                            val headerRow = MonthlyInfoBean()
                            // The header row copies userInfo and signCount, and the footer row
                            // later reuses the same userInfo.
                            headerRow.itemType = MonthlyMultiAdapter.TYPE_HEADER
                            headerRow.userInfo = bean.userInfo
                            headerRow.signCount = bean.signCount
                            items.add(headerRow)
                            //成就信息
                            if (bean.achievementInfo != null) {
                                val achievementRow = MonthlyInfoBean()
                                achievementRow.itemType = MonthlyMultiAdapter.TYPE_ACHIEVEMENT_HEADER
                                achievementRow.achievementInfo = bean.achievementInfo
                                items.add(achievementRow)
                            }
                            //签到次数
                            if (bean.signCountInfo != null) {
                                val signCountRow = MonthlyInfoBean()
                                signCountRow.itemType = MonthlyMultiAdapter.TYPE_CLOCK_IN_NUM
                                signCountRow.signCountInfo = bean.signCountInfo
                                items.add(signCountRow)
                            }
                            //读书信息
                            if (bean.book != null) {
                                // The title row keeps the whole book object, while the book list
                                // itself is shown through the group rows that follow.
                                val bookTitleRow = MonthlyInfoBean()
                                bookTitleRow.itemType = MonthlyMultiAdapter.TYPE_TITLE
                                bookTitleRow.book = bean.book
                                items.add(bookTitleRow)
                                //按六本一组拆分
                                for (lst in ListUtils.splitList(bean.book!!.bookInfo, 6)) {
                                    val bookBean = MonthlyInfoBean()
                                    bookBean.itemType = MonthlyMultiAdapter.TYPE_BOOK
                                    // A new BookBean is built for each group, so that row's
                                    // bookInfo holds only its own group and not the full list.
                                    val book = MonthlyInfoBean.BookBean()
                                    book.bookInfo = lst
                                    bookBean.book = book
                                    items.add(bookBean)
                                }
                            }

                            //作品集
                            if (bean.work != null) {
                                val workRow = MonthlyInfoBean()
                                workRow.itemType = MonthlyMultiAdapter.TYPE_EXERCISE
                                workRow.work = bean.work
                                items.add(workRow)
                            }
                            //唐诗
                            if (bean.tangShi != null) {
                                val tangShiRow = MonthlyInfoBean()
                                tangShiRow.itemType = MonthlyMultiAdapter.TYPE_GUSHI
                                tangShiRow.tangShi = bean.tangShi
                                items.add(tangShiRow)
                            }
                            //课程
                            if (bean.lesson != null) {
                                val lessonRow = MonthlyInfoBean()
                                lessonRow.itemType = MonthlyMultiAdapter.TYPE_LESSON
                                lessonRow.lesson = bean.lesson
                                items.add(lessonRow)
                            }
                            //钢琴
                            if (bean.piano != null) {
                                val pianoRow = MonthlyInfoBean()
                                pianoRow.itemType = MonthlyMultiAdapter.TYPE_PIANO
                                pianoRow.piano = bean.piano
                                items.add(pianoRow)
                            }
                            //跳绳
                            if (bean.tiaoSheng != null) {
                                val tiaoShengRow = MonthlyInfoBean()
                                tiaoShengRow.itemType = MonthlyMultiAdapter.TYPE_SKIPPING
                                tiaoShengRow.tiaoSheng = bean.tiaoSheng
                                items.add(tiaoShengRow)
                            }
                            // The footer is added after all sections whatever was present, so a
                            // report with every optional section null still gives exactly a header
                            // and a footer row.
                            val footerRow = MonthlyInfoBean()
                            footerRow.itemType = MonthlyMultiAdapter.TYPE_FOOTER
                            footerRow.userInfo = bean.userInfo
                            items.add(footerRow)

                            // The row list goes to the view first, then the original bean, which
                            // still holds every section including the full book list.
                            view!!.showMonthlyInfoList(items)
                            view!!.showMonthlyInfo(bean)

                        }
                    }

                    // Start is reported through showError, as in the other presenters with this
                    // mapping.
                    override fun onStart() {
                        if (view != null) view!!.showError()
                    }
                })
    }
}
