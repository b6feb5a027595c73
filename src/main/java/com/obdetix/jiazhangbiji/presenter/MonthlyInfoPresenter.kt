package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.MonthlyInfoBean
import com.obdetix.jiazhangbiji.contract.MonthlyInfoView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent
import com.obdetix.jiazhangbiji.utils.ListUtils

class MonthlyInfoPresenter(context: Context) : BasePresenter<MonthlyInfoView>(context) {
    fun loadMonthlyInfo(childId: String, id: String) {
        // Rows are collected across the callback, and the list is built fresh on each call.
        // Calling the method again gives a new list instead of adding to the old one.
        val items = ArrayList<MonthlyInfoBean>()
        ApiClient.server().getChildMonthReport(childId, id)
                .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(object : ContextSubscriber<MonthlyInfoBean>(contextRef.get()) {
                    override fun onTerminate() {
                        if (view != null) {
                            view!!.showEmpty()
                        }
                    }

                    // Each section becomes its own row bean with an itemType. Rows are added in a
                    // fixed order: 0 summary, 1 achievements, 2 sign counts, 3 book header, 4 book
                    // groups, then 5 to 9 for the other sections and 10 last. Row types 0 and 10
                    // are always present. The rest appear only when their section is non-null.
                    override fun onResult(bean: MonthlyInfoBean) {
                        if (view != null) {
                            //月度报告信息
                            val bean1 = MonthlyInfoBean()
                            bean1.itemType = 0
                            bean1.userInfo = bean.userInfo
                            bean1.signCount = bean.signCount
                            items.add(bean1)
                            //成就信息
                            if (bean.achievementInfo != null) {
                                val bean2 = MonthlyInfoBean()
                                bean2.itemType = 1
                                bean2.achievementInfo = bean.achievementInfo
                                items.add(bean2)
                            }
                            //签到次数
                            if (bean.signCountInfo != null) {
                                val bean3 = MonthlyInfoBean()
                                bean3.itemType = 2
                                bean3.signCountInfo = bean.signCountInfo
                                items.add(bean3)
                            }
                            //读书信息
                            if (bean.book != null) {
                                val bean4 = MonthlyInfoBean()
                                bean4.itemType = 3
                                bean4.book = bean.book
                                items.add(bean4)
                                //按六本一组拆分
                                for (lst in ListUtils.splitList(bean.book!!.bookInfo, 6)) {
                                    val bookBean = MonthlyInfoBean()
                                    bookBean.itemType = 4
                                    val book = MonthlyInfoBean.BookBean()
                                    book.bookInfo = lst
                                    bookBean.book = book
                                    items.add(bookBean)
                                }
                            }

                            //作品集
                            if (bean.work != null) {
                                val bean5 = MonthlyInfoBean()
                                bean5.itemType = 5
                                bean5.work = bean.work
                                items.add(bean5)
                            }
                            //唐诗
                            if (bean.tangShi != null) {
                                val bean6 = MonthlyInfoBean()
                                bean6.itemType = 6
                                bean6.tangShi = bean.tangShi
                                items.add(bean6)
                            }
                            //课程
                            if (bean.lesson != null) {
                                val bean7 = MonthlyInfoBean()
                                bean7.itemType = 7
                                bean7.lesson = bean.lesson
                                items.add(bean7)
                            }
                            //钢琴
                            if (bean.piano != null) {
                                val bean8 = MonthlyInfoBean()
                                bean8.itemType = 8
                                bean8.piano = bean.piano
                                items.add(bean8)
                            }
                            //跳绳
                            if (bean.tiaoSheng != null) {
                                val bean9 = MonthlyInfoBean()
                                bean9.itemType = 9
                                bean9.tiaoSheng = bean.tiaoSheng
                                items.add(bean9)
                            }
                            // The closing row reuses the same userInfo as row 0.
                            val bean10 = MonthlyInfoBean()
                            bean10.itemType = 10
                            bean10.userInfo = bean.userInfo
                            items.add(bean10)

                            // The flattened list is delivered before the raw bean. Both calls
                            // happen only while the view is non-null.
                            view!!.showMonthlyInfoList(items)
                            view!!.showMonthlyInfo(bean)

                        }
                    }

                    // No onFailure is overridden here, so showEmpty from onTerminate is the only
                    // view call after a failure.
                    override fun onStart() {
                        if (view != null) view!!.showError()
                    }
                })
    }
}
