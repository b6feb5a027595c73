/*
 * Loads pages of FanListBean through FanListPresenter into the fans list, which is handed whole to
 * FollowListAdapter after each page. SmartRefreshLayout's pull and load-more gestures both go
 * through loadFans, which shares the page counter with showFanList. A follow tap on a row goes
 * through UserFollowPresenter, and its ParameterSubmitView callbacks update that row.
 * FollowListEventBus events from other pages can also change a row. init must register and attach
 * before initData's first load, and onDestroy undoes each of these steps.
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
import com.obdetix.jiazhangbiji.adapter.FollowListAdapter
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.CommonParameterBean
import com.obdetix.jiazhangbiji.bean.FanListBean
import com.obdetix.jiazhangbiji.bean.FollowListEventBus
import com.obdetix.jiazhangbiji.bean.FollowListItemBean
import com.obdetix.jiazhangbiji.contract.FanListView
import com.obdetix.jiazhangbiji.contract.ParameterSubmitView
import com.obdetix.jiazhangbiji.presenter.FanListPresenter
import com.obdetix.jiazhangbiji.presenter.UserFollowPresenter
import com.obdetix.jiazhangbiji.utils.ClickUtils
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.ToastUtils
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction
import com.obdetix.jiazhangbiji.utils.ext.startActivityWithExtras
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 粉丝列表: the users following USER_ID, paged, each with a follow-back button.
 */
class FanListActivity : BaseActivity(), FanListView, FollowListAdapter.FollowItemListener, ParameterSubmitView {
    companion object {
        fun start(context: Context?, view: View?, userId: String?) {
            // A second tap on the same view within 700 ms returns without opening the page, and a
            // null context opens nothing.
            if (ClickUtils.isFastClick(view, 700L)) return
            if (context != null) {
                startActivityWithExtras(context, FanListActivity::class.java, "USER_ID" to userId)
            }
        }
    }

    private var presenter: FanListPresenter? = null
    /**
     * Built on first use, which is init's attachView call, with BaseActivity's context.
     */
    private val userFollowPresenter: UserFollowPresenter by lazy {
        UserFollowPresenter(context)
    }
    /**
     * Holds the rows loaded so far across pages. A refresh clears it, each page appends to it, and
     * the whole list is handed to the adapter again.
     */
    private val fans = ArrayList<FollowListItemBean>()
    private val adapter = FollowListAdapter(true)
    /**
     * The row position and item of the latest follow tap, read back when the follow result arrives
     * in onParameterSubmitted.
     */
    private var clickPosition = 0
    private var clickedFan: FollowListItemBean? = null
    private var errorLayout: LinearLayout? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var userId = ""
    /**
     * The next page to request: reset to 1 on refresh and raised by one after each page is shown.
     */
    private var page = 1

    override fun init() {
        // Registered before any load, so follow events from other pages reach onFanFollowChanged.
        EventBus.getDefault().register(this)
        presenter = FanListPresenter(this)
        presenter?.attachView(this)
        userFollowPresenter.attachView(this)
        adapter.setFollowItemListener(this)
    }

    override fun initView() {
        errorLayout = findViewById(R.id.fl_error_view)
        refreshLayout = findViewById(R.id.srl_fan_list)
        // A missing extra becomes an empty id, which is passed to the presenter as it is.
        userId = intent.getStringExtra("USER_ID") ?: ""
        findViewById<TextView>(R.id.secondary_page_title).text = "粉丝"
        findViewById<RecyclerView>(R.id.rv_fan_list).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_fan_list).adapter = adapter
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.secondary_page_title_back).setOnClickAction { finish() }
        refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadFans(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadFans(true)
            }
        })
    }

    override fun initData() {
        loadFans(true)
    }

    override fun reLoadData() {
        super.reLoadData()
        loadFans(true)
    }

    /**
     * A refresh restarts at page 1, while load more asks for whatever page the last showFanList
     * left.
     */
    private fun loadFans(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        }
        presenter?.loadFanList(userId, page, isRefresh)
    }

    override fun showFanList(fanList: FanListBean, isRefresh: Boolean) {
        errorLayout?.removeAllViews()
        if (isRefresh) {
            fans.clear()
        }
        // With current_page 3 and total_page 3, lastPage is true, so the footer shows no more data
        // and load more is turned off. With 2 of 3, load more stays on.
        val lastPage = fanList.current_page >= fanList.total_page
        refreshLayout?.setNoMoreData(lastPage)
        refreshLayout?.setEnableLoadMore(!lastPage)
        // Only an empty first page shows the not-found view; an empty later page just adds
        // nothing.
        if (page == 1 && ObjectUtils.isEmpty(fanList.data)) {
            emptyData()
        }
        // Raised even when the page is empty, so after page 1 loads, the next load more asks for
        // page 2.
        page++
        fanList.data?.let { fans.addAll(it) }
        adapter.setList(fans)
    }

    override fun emptyData() {
        replaceLayoutContent(errorLayout, getDefaultNullView().apply {
            setNotFoundText()
        })
    }

    /** The presenter's failure callback: the failed view replaces the list. */
    override fun showLoading() {
        replaceLayoutContent(errorLayout, getDefaultFailedView())
    }

    /** The presenter's end of every request. */
    override fun showEmpty() {
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
    }

    /**
     * Only rel 0 or 2 sends a follow request with 1. A tap on a row with any other rel only
     * remembers the row.
     */
    override fun followClick(position: Int, fanListItemBean: FollowListItemBean) {
        clickedFan = fanListItemBean
        clickPosition = position
        if (fanListItemBean.rel == 0 || fanListItemBean.rel == 2) {
            userFollowPresenter.follow(fanListItemBean.userId, 1)
        }
    }

    override fun onParameterSubmitted(bean: CommonParameterBean?) {
        // The row takes the status the server returns, or 3 when bean is null, and only that row
        // is redrawn.
        clickedFan?.rel = bean?.status ?: 3
        adapter.notifyItemChanged(clickPosition)
    }

    override fun onParameterFailed() {
        ToastUtils.showAppToast("关注失败，请重试")
    }

    /**
     * A follow change made on a fan's page: PersonalCenterActivity sends the new status first and
     * this list's row position second.
     */
    @Subscribe
    fun onFanFollowChanged(eventBus: FollowListEventBus) {
        val position = eventBus.fanClickPosition
        // Positions outside the current list are ignored, for example after a refresh has made it
        // shorter.
        if (position >= 0 && position < fans.size) {
            fans[position].rel = eventBus.getfClickPosition()
            adapter.notifyItemChanged(position)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the attach and register calls made in init.
        presenter?.detachView()
        userFollowPresenter.detachView()
        EventBus.getDefault().unregister(this)
    }

    override fun onPageName(): String = "粉丝列表"

    override fun getLayoutId(): Int = R.layout.activity_fan_list
}
