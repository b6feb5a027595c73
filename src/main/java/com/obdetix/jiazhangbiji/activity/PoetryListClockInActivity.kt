/*
 * Loads poems page by page through PoetrySearchPresenter and lists them from the shared poems
 * list. search() sends the current page and keyword, and showPoetryList() receives the reply. On a
 * page-1 reply it clears poems, then it appends and advances page, so the two methods share page,
 * keyword and poems. Pull to refresh and the keyboard's search key restart from page 1, while
 * load-more asks for the next page. Tapping a poem hands it as a one-book list to ClockInActivity,
 * and a ClockFinishCloseEventBus event closes this screen.
 */
package com.obdetix.jiazhangbiji.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.adapter.PoetryClockInAdapter
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.BookDataBean
import com.obdetix.jiazhangbiji.bean.ClockFinishCloseEventBus
import com.obdetix.jiazhangbiji.bean.ClockInTypeBean
import com.obdetix.jiazhangbiji.bean.PoetryInfoBean
import com.obdetix.jiazhangbiji.bean.PoetryListBean
import com.obdetix.jiazhangbiji.contract.PoetryListView
import com.obdetix.jiazhangbiji.presenter.PoetrySearchPresenter
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction
import com.obdetix.jiazhangbiji.utils.preventkeyboardblock.KeyboardUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 诗词打卡：a searchable, paged list of poems. Picking one goes on to clock in on it.
 */
class PoetryListClockInActivity : BaseActivity(), PoetryListView {

    private var clockInType: ClockInTypeBean? = null
    private var isShowCover = false
    /**
     * Stays "0" unless the launching intent carries a non-blank childId.
     */
    private var childId = "0"
    private var keyword = ""
    /**
     * Next page to request; search(true) resets it to 1 and each showPoetryList call advances it.
     */
    private var page = 1
    private val poems = ArrayList<PoetryInfoBean>()
    private var adapter: PoetryClockInAdapter? = null
    private var presenter: PoetrySearchPresenter? = null

    companion object {
        @JvmOverloads
        fun start(context: Context?, bean: ClockInTypeBean?, isShowCover: Boolean = false, childId: String? = "0") {
            val intent = Intent(context, PoetryListClockInActivity::class.java)
            intent.putExtra("TYPE", bean)
            intent.putExtra("showCover", isShowCover)
            intent.putExtra("childId", childId)
            context?.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_poetry_list_clock_in
    }

    override fun getPageName(): String {
        return "诗词打卡列表页"
    }

    override fun initView() {
        // Registered here so clockFinish can receive events; onDestroy unregisters.
        EventBus.getDefault().register(this)
        if (intent.getSerializableExtra("TYPE") != null) {
            clockInType = intent.getSerializableExtra("TYPE") as ClockInTypeBean
        }
        isShowCover = intent.getBooleanExtra("showCover", false)
        if (!ParagraphTextUtils.isBlank(intent.getStringExtra("childId"))) {
            childId = intent.getStringExtra("childId").toString()
        }
        findViewById<TextView>(R.id.tv_poetry_list_title).text = clockInType?.typeName ?: "诗词打卡"
        adapter = PoetryClockInAdapter(this, poems)
        val rv = findViewById<RecyclerView>(R.id.rv_poetry_list)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
    }

    override fun initWidget() {
        presenter = PoetrySearchPresenter(this)
        presenter?.attachView(this)
    }

    override fun initData() {
        search(true)
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_poetry_list_back).setOnClickAction { finish() }
        val srl = findViewById<SmartRefreshLayout>(R.id.srl_poetry_list)
        srl.setOnRefreshListener { search(true) }
        srl.setOnLoadMoreListener { search(false) }
        val et = findViewById<EditText>(R.id.et_poetry_search)
        // Returns true for every editor action, so only the search action does anything and the
        // default handling is skipped.
        et.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The trimmed keyword is kept, so later load-more requests reuse it.
                keyword = et.text.toString().trim()
                KeyboardUtils.hideSoftInput(et)
                search(true)
            }
            true
        }
        adapter?.setOnItemClickListener { _, _, position ->
            val poem = poems[position]
            val book = BookDataBean(poem.poetryId, poem.poetryName, poem.coverImg, poem.author, 0)
            // The single poem becomes a one-element book list; the clock-in type, cover flag and
            // child id come from this screen's own intent.
            ClockInActivity.start(this as Activity, arrayListOf(book), clockInType, ClockInActivity.getRequestCode(), isShowCover, childId)
        }
    }

    private fun search(first: Boolean) {
        if (first) {
            page = 1
        }
        presenter?.searchPoetry(page, keyword)
    }

    override fun showPoetryList(poetryListBean: PoetryListBean?) {
        val srl = findViewById<SmartRefreshLayout>(R.id.srl_poetry_list)
        srl.finishRefresh()
        srl.finishLoadMore()
        // page still holds the page just requested; after search(true) it is 1, so a refresh or a
        // new keyword replaces the list instead of appending to it.
        if (page == 1) {
            poems.clear()
        }
        if (poetryListBean != null && ObjectUtils.isNotEmpty(poetryListBean.list)) {
            poems.addAll(poetryListBean.list)
        }
        adapter?.notifyDataSetChanged()
        // No more pages once the server's current page reaches its last.
        val noMore = poetryListBean == null || poetryListBean.currentPage >= poetryListBean.totalPage
        // A null response also counts as the last page, so load-more stops.
        srl.setNoMoreData(noMore)
        // Example: refresh sends page 1, its reply clears and refills poems and page becomes 2;
        // load-more then sends page 2, its reply is appended and page becomes 3.
        page++
        findViewById<TextView>(R.id.tv_poetry_list_empty).visibility =
            if (poems.isEmpty()) android.view.View.VISIBLE else android.view.View.GONE
    }

    override fun showEmpty() {
        // Only stops the refresh and load-more indicators; the list and page stay as they were.
        val srl = findViewById<SmartRefreshLayout>(R.id.srl_poetry_list)
        srl.finishRefresh()
        srl.finishLoadMore()
    }

    override fun showError() {
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    /**
     * A finished clock-in closes the list as well.
     */
    @Subscribe
    fun clockFinish(eventBus: ClockFinishCloseEventBus) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        presenter?.detachView()
    }
}
