/*
 * Loads one knowledge item by id and type, flattens the response into a list of typed feed rows
 * and passes that list to a FeedContentView. For type 1 the list is a detail page of up to five
 * kinds of row, followed by the topic notes. For any other type it holds only the topic notes.
 * Failures are swallowed, and the request ends on the presenter's DESTROY event.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.BeanFeedContent
import com.obdetix.jiazhangbiji.bean.KnowledgeInfoBean
import com.obdetix.jiazhangbiji.contract.FeedContentView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import java.util.ArrayList

/**
 * @describe 科普知识详情
 *
 * @see com.obdetix.jiazhangbiji.presenter.KnowledgeDetailPresenter.loadKnowledgeDetail
 */
class KnowledgeDetailPresenter(context: Context) : BasePresenter<FeedContentView>(context) {
    fun loadKnowledgeDetail(knowledgeId: String, type: Int) {
        ApiClient.service().getKnowledgeDetail(knowledgeId, type)
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<KnowledgeInfoBean>(contextRef.get()) {
                override fun onResult(knowledgeInfoBean: KnowledgeInfoBean) {
                    // Rows are built only while a view is attached, so no list is assembled for a
                    // detached view.
                    if (view != null) {
                        val feedContents = ArrayList<BeanFeedContent>()
                        // Type 1 builds the full page. The itemType on each row, 1 to 5, marks its
                        // kind, always added in this order: detail, grow plan, achievement, note,
                        // topic-note header.
                        if (type == 1) {
                            val feedContent = BeanFeedContent()
                            feedContent.itemType = 1
                            // checkInfo is only copied onto the row and never adds it by itself.
                            // The row is added only when knowledgeInfo is present.
                            if (knowledgeInfoBean.checkInfo != null) {
                                feedContent.checkInfo = knowledgeInfoBean.checkInfo
                            }
                            if (knowledgeInfoBean.knowledgeInfo != null) {
                                feedContent.knowledgeInfo = knowledgeInfoBean.knowledgeInfo
                                feedContents.add(feedContent)
                            }

                            if (ObjectUtils.isNotEmpty(knowledgeInfoBean.relGrowPlan)) {
                                val growPlanRow = BeanFeedContent()
                                growPlanRow.itemType = 2
                                growPlanRow.relGrowPlan = knowledgeInfoBean.relGrowPlan
                                feedContents.add(growPlanRow)
                            }

                            if (ObjectUtils.isNotEmpty(knowledgeInfoBean.relAchievement)) {
                                val achievementRow = BeanFeedContent()
                                achievementRow.itemType = 3
                                achievementRow.relAchievement = knowledgeInfoBean.relAchievement
                                feedContents.add(achievementRow)
                            }

                            // Both the note holder and its note content must be non-empty, so a
                            // relNote whose note is empty adds no row.
                            if (ObjectUtils.isNotEmpty(knowledgeInfoBean.relNote) &&
                                ObjectUtils.isNotEmpty(knowledgeInfoBean.relNote.note)
                            ) {
                                val noteRow = BeanFeedContent()
                                noteRow.itemType = 4
                                noteRow.relNote = knowledgeInfoBean.relNote
                                feedContents.add(noteRow)
                            }

                            // The header row carries the whole relTopicNote and is followed by
                            // each of its note entries, which are already feed rows. Example:
                            // knowledgeInfo present, an achievement, no grow plan or note, and
                            // three topic notes give itemTypes 1, 3 and 5, then the three notes,
                            // for six rows in all.
                            if (ObjectUtils.isNotEmpty(knowledgeInfoBean.relTopicNote) &&
                                ObjectUtils.isNotEmpty(knowledgeInfoBean.relTopicNote.note)
                            ) {
                                val topicNoteHeaderRow = BeanFeedContent()
                                topicNoteHeaderRow.itemType = 5
                                topicNoteHeaderRow.relTopicNote = knowledgeInfoBean.relTopicNote
                                feedContents.add(topicNoteHeaderRow)
                                feedContents.addAll(knowledgeInfoBean.relTopicNote.note)
                            }
                            // This is called even when no row was added, so the view may receive
                            // an empty list.
                            view?.showFeedContents(feedContents)
                        } else {
                            // Other types show only topic notes. If there are none, the view is
                            // not called from here at all.
                            if (ObjectUtils.isNotEmpty(knowledgeInfoBean.relTopicNote) &&
                                ObjectUtils.isNotEmpty(knowledgeInfoBean.relTopicNote.note)
                            ) {
                                feedContents.addAll(knowledgeInfoBean.relTopicNote.note)
                                view?.showFeedContents(feedContents)
                            }
                        }
                    }
                }

                override fun onFailure(e1: NetException?, bean: KnowledgeInfoBean?) {
                    // 失败时不做处理
                }

                override fun onTerminate() {
                    view?.showEmpty()
                }
            })
    }
}
