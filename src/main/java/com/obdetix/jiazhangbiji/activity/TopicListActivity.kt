/*
 * Lists topics by category and by search and keeps one selection that both lists read. The
 * categories become one flat list: each category adds a header row (itemType 1 or 2), then its
 * topics (itemType 0). Selection is matched by topic id, so a topic found by search and the same
 * topic under a category count once, and toggle recomputes every row's isSelected from that list.
 * The selection arrives under "select" in readIntent and leaves under the same key with
 * resultCode. TopicListPresenter supplies the categories and search results and drives the loading
 * dialog and the state views.
 */
package com.obdetix.jiazhangbiji.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.adapter.SelectedTopicAdapter
import com.obdetix.jiazhangbiji.adapter.TopicListAdapter
import com.obdetix.jiazhangbiji.adapter.TopicTitleAdapter
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.BeanSearchTopicList
import com.obdetix.jiazhangbiji.bean.BeanTopicInfo
import com.obdetix.jiazhangbiji.bean.BeanTopicList
import com.obdetix.jiazhangbiji.bean.TopicListBean
import com.obdetix.jiazhangbiji.contract.TopicListView
import com.obdetix.jiazhangbiji.presenter.TopicListPresenter
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.preventkeyboardblock.KeyboardUtils

/**
 * 选择话题：topics by category (categories on the left, their topics under headers on the right) and a
 * search. Taps toggle a topic in the selection; 完成 hands the selection back under "select".
 */
class TopicListActivity : BaseActivity(), TopicListView {

    companion object {
        /**
         * 0x71 is 113 and 0x72 is 114.
         */
        val requestCode = 0x71
        val resultCode = 0x72

        fun start(activity: Activity, selected: ArrayList<BeanTopicInfo>) {
            val intent = Intent(activity, TopicListActivity::class.java)
            // The selection is passed as a Serializable ArrayList under "select".
            intent.putExtra("select", selected)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private val presenter by lazy { TopicListPresenter(context) }
    /**
     * The working selection; entries are compared by id, never by object identity.
     */
    private val selected = ArrayList<BeanTopicInfo>()
    private val categories = ArrayList<TopicListBean>()
    /**
     * The flat rows shown on the right: headers and topics together.
     */
    private val topics = ArrayList<BeanTopicInfo>()
    private val searchResults = ArrayList<BeanTopicInfo>()
    private val titleAdapter by lazy { TopicTitleAdapter() }
    private val topicAdapter by lazy { TopicListAdapter(topics) }
    private val searchAdapter by lazy { SelectedTopicAdapter(searchResults) }
    private lateinit var topicRecycler: RecyclerView
    private lateinit var searchRecycler: RecyclerView
    private lateinit var searchEdit: EditText
    private lateinit var stateContainer: LinearLayout

    override fun getLayoutId(): Int {
        return R.layout.activity_topic_list
    }

    override fun readIntent() {
        @Suppress("UNCHECKED_CAST")
        val list = intent.getSerializableExtra("select") as? ArrayList<BeanTopicInfo>
        if (list != null) {
            selected.addAll(list)
        }
    }

    override fun initView() {
        stateContainer = findViewById(R.id.ll_container)
        searchEdit = findViewById(R.id.et_topic_search)
        val titleRecycler = findViewById<RecyclerView>(R.id.rv_topic_title)
        titleRecycler.layoutManager = LinearLayoutManager(context)
        titleRecycler.adapter = titleAdapter
        topicRecycler = findViewById(R.id.rv_topic_list)
        topicRecycler.layoutManager = LinearLayoutManager(context)
        topicRecycler.adapter = topicAdapter
        searchRecycler = findViewById(R.id.rv_topic_search)
        searchRecycler.layoutManager = LinearLayoutManager(context)
        searchRecycler.adapter = searchAdapter
    }

    override fun initData() {
        // Attached just before the first request.
        presenter.attachView(this)
        presenter.loadTopicListItems()
    }

    override fun initListener() {
        findViewById<View>(R.id.iv_topic_list_back).setOnClickListener { finish() }
        findViewById<View>(R.id.tv_topic_list_done).setOnClickListener {
            val data = Intent()
            // Returns the whole current selection, including topics picked through search.
            data.putExtra("select", selected)
            setResult(resultCode, data)
            finish()
        }
        titleAdapter.setOnItemClickListener { _, _, position -> selectCategory(position) }
        topicAdapter.setOnItemClickListener { _, _, position ->
            val info = topics[position]
            // Header rows ignore taps.
            if (info.itemType == 0) {
                toggle(info)
            }
        }
        searchAdapter.setOnItemClickListener { _, _, position -> toggle(searchResults[position]) }
        searchEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(searchEdit)
                val keyword = searchEdit.text.toString().trim()
                // A blank keyword, such as "  " trimmed to "", hides the results and sends no
                // request.
                if (keyword.isEmpty()) {
                    searchRecycler.visibility = View.GONE
                } else {
                    presenter.searchTopics(keyword)
                }
                true
            } else {
                false
            }
        }
    }

    override fun reloadData() {
        presenter.loadTopicListItems()
    }

    private fun isSelected(info: BeanTopicInfo): Boolean {
        return selected.any { it.id == info.id }
    }

    /** Adds the topic to the selection or takes it out, and redraws both lists. */
    private fun toggle(info: BeanTopicInfo) {
        if (isSelected(info)) {
            // Removing by id drops every copy of the topic.
            selected.removeAll { it.id == info.id }
        } else {
            selected.add(info)
        }
        for (topic in topics) {
            // Header rows always end up unselected.
            topic.isSelected = topic.itemType == 0 && isSelected(topic)
        }
        for (topic in searchResults) {
            topic.isSelected = isSelected(topic)
        }
        topicAdapter.notifyDataSetChanged()
        searchAdapter.notifyDataSetChanged()
    }

    /** Marks the category on the left and scrolls the right list to its header. */
    private fun selectCategory(position: Int) {
        for (i in categories.indices) {
            // Exactly one category is marked: the tapped one.
            categories[i].isSelected = i == position
        }
        titleAdapter.notifyDataSetChanged()
        // Finds the header whose title equals the category name. For example, with category A
        // holding 3 topics, B's header sits at index 4.
        val header = topics.indexOfFirst { it.itemType != 0 && it.title == categories[position].cateName }
        // -1 means no matching header, and the list does not move.
        if (header >= 0) {
            (topicRecycler.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(header, 0)
        }
    }

    override fun showTopicList(topicList: MutableList<TopicListBean>) {
        // A successful load clears any failed or empty view.
        stateContainer.removeAllViews()
        stateContainer.visibility = View.GONE
        categories.clear()
        categories.addAll(topicList)
        topics.clear()
        for (i in categories.indices) {
            val header = BeanTopicInfo()
            header.title = categories[i].cateName
            // The first header has no divider line above it.
            header.setItemType(if (i == 0) 1 else 2)
            topics.add(header)
            // A category with null topics adds its header row only.
            val list = categories[i].topics ?: continue
            for (j in list.indices) {
                val info = list[j]
                info.setItemType(0)
                // Only the first topic of each category has no line.
                info.isHasLine = j > 0
                // Rows loaded later still show topics that were already selected.
                info.isSelected = isSelected(info)
                topics.add(info)
            }
        }
        if (categories.isNotEmpty()) {
            // The first category starts highlighted, matching the top of the list.
            categories[0].isSelected = true
        }
        titleAdapter.setList(categories)
        topicAdapter.notifyDataSetChanged()
    }

    override fun showSearchTopicList(searchTopicList: BeanSearchTopicList?) {
        searchResults.clear()
        if (searchTopicList != null && ObjectUtils.isNotEmpty(searchTopicList.result)) {
            for (info in searchTopicList.result) {
                info.isSelected = isSelected(info)
                searchResults.add(info)
            }
        }
        searchAdapter.notifyDataSetChanged()
        // The results list is hidden whenever a search finds nothing.
        searchRecycler.visibility = if (searchResults.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Nothing is shown for this callback here.
     */
    override fun showTopicPage(beanTopic: BeanTopicList?) {
    }

    /** The presenter calls this when the topic list request fails. */
    override fun showLoading() {
        showStateView(stateContainer, failedView)
    }

    /** The presenter calls this when the topic list comes back empty. */
    override fun hideLoading() {
        showStateView(stateContainer, nullView)
    }

    override fun showError() {
        // The presenter calls this when a request starts.
        showLoadingDialog()
    }

    /**
     * The presenter calls this when a request ends.
     */
    override fun showEmpty() {
        dismissLoading()
    }

    override fun onDestroy() {
        // Detached before the activity's own teardown.
        presenter.detachView()
        super.onDestroy()
    }
}
