/*
 * Pages through the user's block list in a pull-to-refresh layout and unblocks rows through a
 * second presenter. page is the next page to ask for: a refresh resets it to 1, and each reply
 * appends its rows and advances it. removePosition carries the tapped row from the click to the
 * answer in showCount, which drops the row only on success. Both presenters attach in init and
 * detach in onDestroy.
 */
package com.obdetix.jiazhangbiji.activity

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.adapter.BlockListAdapter
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.BeanUserInfo
import com.obdetix.jiazhangbiji.bean.UserBlockListBean
import com.obdetix.jiazhangbiji.contract.CountView
import com.obdetix.jiazhangbiji.contract.UserBlockListView
import com.obdetix.jiazhangbiji.presenter.BlockPresenter
import com.obdetix.jiazhangbiji.presenter.UserBlockListPresenter
import com.obdetix.jiazhangbiji.utils.ClickUtils
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.ToastUtils
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction
import com.obdetix.jiazhangbiji.utils.ext.startActivityWithExtras
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 黑名单: the users USER_ID has blocked, paged; each row can be unblocked.
 */
class BlockListActivity : BaseActivity(), UserBlockListView, CountView {
    companion object {
        fun start(context: Context?, view: View?, userId: String?) {
            if (ClickUtils.isFastClick(view, 700L)) return
            if (context != null) {
                startActivityWithExtras(context, BlockListActivity::class.java, "USER_ID" to userId)
            }
        }
    }

    private val listPresenter: UserBlockListPresenter by lazy { UserBlockListPresenter(context) }
    private val blockPresenter: BlockPresenter by lazy { BlockPresenter(context) }
    private val users = ArrayList<BeanUserInfo>()
    private val adapter = BlockListAdapter()
    private var errorLayout: LinearLayout? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var userId = ""
    /**
     * This is the next page to request. After n replies counted from the last refresh it is n+1.
     */
    private var page = 1
    /**
     * -1 means no unblock is pending. Every answer resets it.
     */
    private var removePosition = -1

    override fun init() {
        listPresenter.attachView(this)
        blockPresenter.attachView(this)
    }

    override fun initView() {
        errorLayout = findViewById(R.id.fl_error_view)
        refreshLayout = findViewById(R.id.srl_fan_list)
        userId = intent.getStringExtra("USER_ID") ?: ""
        findViewById<TextView>(R.id.secondary_page_title).text = "黑名单"
        findViewById<RecyclerView>(R.id.rv_fan_list).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_fan_list).adapter = adapter
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.secondary_page_title_back).setOnClickAction { finish() }
        refreshLayout?.setOnRefreshListener { loadBlockList(true) }
        refreshLayout?.setOnLoadMoreListener { loadBlockList(false) }
        adapter.setOnItemChildClickListener { _, _, position ->
            removePosition = position
            blockPresenter.block(users[position].userId, 0)
        }
    }

    override fun initData() {
        loadBlockList(true)
    }

    override fun reLoadData() {
        super.reLoadData()
        loadBlockList(true)
    }

    private fun loadBlockList(isRefresh: Boolean) {
        if (isRefresh) {
            // A refresh restarts at page 1. A load-more reuses the page that the last reply
            // advanced.
            page = 1
        }
        listPresenter.loadUserBlockList(userId, page, isRefresh)
    }

    override fun showUserBlockList(userBlockList: UserBlockListBean, isRefresh: Boolean) {
        errorLayout?.removeAllViews()
        if (isRefresh) {
            // Rows are cleared only when a refresh reply arrives, so a failed refresh keeps the
            // old rows on screen.
            users.clear()
        }
        // It is the last page once currentPage reaches totalPages. Page 3 of 3 turns load-more
        // off, and a totalPages of 0 also counts as last.
        val lastPage = userBlockList.currentPage >= userBlockList.totalPages
        refreshLayout?.setNoMoreData(lastPage)
        refreshLayout?.setEnableLoadMore(!lastPage)
        userBlockList.data?.let { users.addAll(it) }
        // page advances even when data is null, so the next load-more asks for the following page.
        page++
        adapter.setList(users)
        if (users.isEmpty()) {
            emptyData()
        }
    }

    override fun emptyData() {
        replaceLayoutContent(errorLayout, getDefaultNullView().apply {
            setEmptyTxt("黑名单里还没有人")
        })
    }

    /** The list presenter's failure callback. */
    override fun showLoading() {
        replaceLayoutContent(errorLayout, getDefaultFailedView())
    }

    /** The list presenter's end of every request. */
    override fun showEmpty() {
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
    }

    /** The unblock answer: 0 once the user is off the list. */
    override fun showCount(count: Int) {
        // The answer is applied only when count is 0 and the recorded position still lies inside
        // the list. Anything else shows the failure toast.
        if (count == 0 && removePosition in users.indices) {
            users.removeAt(removePosition)
            adapter.setList(users)
            ToastUtils.showCenterToast("取消拉黑成功")
            // Removing the last row shows the empty view with its own text.
            if (ObjectUtils.isEmpty(users)) {
                emptyData()
            }
        } else {
            ToastUtils.showCenterToast("取消拉黑失败")
        }
        removePosition = -1
    }

    override fun onDestroy() {
        super.onDestroy()
        listPresenter.detachView()
        blockPresenter.detachView()
    }

    override fun onPageName(): String = "黑名单"

    override fun getLayoutId(): Int = R.layout.activity_fan_list
}
