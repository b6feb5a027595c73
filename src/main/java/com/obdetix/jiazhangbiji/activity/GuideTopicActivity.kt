/*
 * Shows a three-column grid of topics and keeps the ids the user picks in selectIdList, which the
 * adapter updates through onTopicSelected. The presenter is attached in initWidget, asked for
 * topics in initView, and answers through showGuideTopics or showEmptyState. The Next button turns
 * on once at least three ids are picked, and a tap sends them to the presenter as one comma-joined
 * string.
 */
package com.obdetix.jiazhangbiji.activity

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.adapter.GuideTopicAdapter
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.GuideTopicBean
import com.obdetix.jiazhangbiji.contract.GuideTopicView
import com.obdetix.jiazhangbiji.presenter.GuideTopicPresenter
import com.obdetix.jiazhangbiji.utils.Analytics
import com.obdetix.jiazhangbiji.utils.ClickUtils
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.ext.startActivity
import kotlinx.android.synthetic.main.activity_guide_topic.*

/**
 * @Description: 引导页：选择知识点
 */
class GuideTopicActivity : BaseActivity(), GuideTopicView, GuideTopicAdapter.TopicSelectListener {

    private val adapter: GuideTopicAdapter by lazy {
        GuideTopicAdapter()
    }

    // Created with the context; it is attached in initWidget and detached in onDestroy.
    private val presenter: GuideTopicPresenter by lazy {
        GuideTopicPresenter(context)
    }

    // Ids in the order they were picked; its size sets whether Next is enabled (3 or more) and
    // whether the tip shows.
    private val selectIdList = ArrayList<String>()

    // The list handed to the adapter; isSelect flags are changed here in place and the adapter is
    // then notified.
    private val guideTopicList: ArrayList<GuideTopicBean> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_guide_topic
    }

    override fun initData() {
    }

    override fun initWidget() {
        presenter.attachView(this)
    }

    override fun initView() {
        rv_topic.adapter = adapter
        rv_topic.layoutManager = GridLayoutManager(context, 3)

        presenter.loadGuideTopics()
    }

    override fun initListener() {
        // Runs before any topics arrive, so the list is empty, Next starts disabled and the tip is
        // visible.
        tv_next.isEnabled = selectIdList.size >= 3
        tv_three_tips.visibility = if (selectIdList.size >= 3) View.INVISIBLE else View.VISIBLE
        tv_next.setOnClickListener {
            if (ClickUtils.isFastClick(it, 700)) return@setOnClickListener
            // Joins the ids with commas, so ["a","b","c"] becomes "a,b,c"; an empty list gives "".
            var idList = ""
            for (i in selectIdList.indices) {
                idList += (if (i != selectIdList.size - 1) selectIdList[i] + "," else selectIdList[i])
            }
            presenter.submitKnowledge(idList)
        }

        ll_all_select.setOnClickListener {
            // Select-all fills selectIdList with every topic id; deselect-all clears it and each
            // flag.
            if (!ll_all_select.isSelected) {
                ll_all_select.isSelected = true
                selectIdList.clear()
                if (guideTopicList.size > 0) {
                    for (i in guideTopicList.indices) {
                        guideTopicList[i].isSelect = true
                        adapter.notifyDataSetChanged()
                        selectIdList += listOf(guideTopicList[i].knowledgeId)
                    }
                }

            } else {
                ll_all_select.isSelected = false
                selectIdList.clear()
                if (guideTopicList.size > 0) {
                    for (i in guideTopicList.indices) {
                        guideTopicList[i].isSelect = false
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            tv_next.isEnabled = selectIdList.size >= 3
            tv_three_tips.visibility = if (selectIdList.size >= 3) View.INVISIBLE else View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    // Left empty, so the back key does not close this screen.
    override fun onBackPressed() {

    }

    override fun onTopicSelected(topicId: String, isSelect: Boolean) {
        if (isSelect) {
            selectIdList.add(topicId)
        } else {
            // Finds an index holding topicId; removal is by value, so one equal entry goes, and an
            // id not in the list changes nothing.
            var index = -1
            if (selectIdList.size > 0) {
                for (i in selectIdList.indices) {
                    if (selectIdList[i] == topicId) {
                        index = i
                    }
                }
                if (index >= 0) {
                    selectIdList.remove(selectIdList[index])
                }
            }
        }
        // The select-all box shows as checked only when every topic is picked, for example 5 of 5.
        ll_all_select.isSelected = guideTopicList.size == selectIdList.size
        tv_next.isEnabled = selectIdList.size >= 3
        tv_three_tips.visibility = if (selectIdList.size >= 3) View.INVISIBLE else View.VISIBLE
    }

    override fun showGuideTopics(list: ArrayList<GuideTopicBean>?) {
        this.guideTopicList.clear()
        if (ObjectUtils.isNotEmpty(list) && list!!.size > 0) {
            this.guideTopicList.addAll(list)
            adapter.setOnTopicSelectListener(this)
            // 默认选中前三个知识点
            for (i in 0..if (this.guideTopicList.size >= 3) 2 else this.guideTopicList.size - 1) {
                this.guideTopicList[i].isSelect = true
                selectIdList.add(this.guideTopicList[i].knowledgeId)
            }
            ll_all_select.isSelected = this.guideTopicList.size == selectIdList.size
            adapter.setNewData(this.guideTopicList)
            tv_next.isEnabled = selectIdList.size >= 3
            tv_three_tips.visibility = if (selectIdList.size >= 3) View.INVISIBLE else View.VISIBLE
        }
    }

    override fun showEmptyState() {
        // When there are no topics, this opens GuideTodoActivity and closes this screen.
        GuideTodoActivity.start(context, null)
        finish()
    }

    override fun showLoading() {

    }

    override fun dismissLoading() {

    }

    override fun onResume() {
        super.onResume()
        Analytics.initZhuge(this, "引导页-知识点")
    }

    override fun getPageName(): String {
        return ""
    }

    companion object {
        fun start(context: Context?, view: View?) {
            // A second tap within 700 ms is ignored, and a null context starts nothing.
            if (ClickUtils.isFastClick(view, 700)) return
            context?.let {
                it.startActivity(GuideTopicActivity::class.java)
            }
        }
    }

}
