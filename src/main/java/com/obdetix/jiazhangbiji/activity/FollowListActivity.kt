/*
 * Shows a paged list of the users followed by the user whose id arrives in the "USER_ID" extra,
 * with pull-to-refresh and load-more. The adapter is created in init and handed to the
 * RecyclerView in initView, so init has to run first. initData asks MyFollowListPresenter for page
 * 1, and showFollowList appends each returned page to followListBeans. Tapping follow on a row
 * sends a request through UserFollowPresenter; onParameterSubmitted then updates that row. A
 * FollowListEventBus event removes a row. The EventBus registration made in init is released in
 * onDestroy.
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
import com.obdetix.jiazhangbiji.bean.FollowListBean
import com.obdetix.jiazhangbiji.bean.FollowListEventBus
import com.obdetix.jiazhangbiji.bean.FollowListItemBean
import com.obdetix.jiazhangbiji.contract.FollowListView2
import com.obdetix.jiazhangbiji.contract.ParameterSubmitView
import com.obdetix.jiazhangbiji.presenter.MyFollowListPresenter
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

class FollowListActivity : BaseActivity(), FollowListView2, FollowListAdapter.FollowItemListener, ParameterSubmitView {
    companion object {
        /**
         * 防止多次点击启动多次activity
         */
        fun start (context: Context?, view: View?, userId: String?) {
            // Returns without starting anything when ClickUtils reports a repeat click on the view
            // within 700 ms.
            if (ClickUtils.isFastClick(view, 700L)) return
            if (context != null) {
                // userId goes in even when it is null; initView turns a null extra into the text
                // "null".
                startActivityWithExtras(context,FollowListActivity::class.java,"USER_ID" to userId)
            }
        }
    }

    /**
     * 关注界面的presenter
     */
    private var presenter: MyFollowListPresenter? = null
    /**
     * 获取用户信息的列表
     */
    private var followListBeans: ArrayList<FollowListItemBean>? = null
    private var adapter: FollowListAdapter? = null
    /**
     * clickPosition and followListItemBean remember the last tapped row, so onParameterSubmitted
     * knows which item to update when the follow request succeeds.
     */
    private var clickPosition = 0
    private var followListItemBean: FollowListItemBean? = null
    private var mErrorView: LinearLayout? = null
    /**
     * 查看用户的id
     */
    private var userId = ""
    /**
     * The next page to request. It is reset to 1 on refresh and advanced after each result in
     * showFollowList.
     */
    private var page = 1
    private var position = -1

    private val userFollowPresenter: UserFollowPresenter by lazy {
        UserFollowPresenter(context)
    }

    override fun showFollowList(followListBean: FollowListBean, isRefresh: Boolean) {
        // Clears any empty or error view left over from an earlier load.
        mErrorView?.removeAllViews()
        if (isRefresh) {
            followListBeans?.clear()
        }
        // When the server reports its last page, load-more is switched off. For example,
        // current_page 3 of total_page 3 disables it, while 1 of 3 keeps it on.
        if (followListBean.current_page == followListBean.total_page) {
            findViewById<SmartRefreshLayout>(R.id.srl_fan_list).setNoMoreData(true)
            findViewById<SmartRefreshLayout>(R.id.srl_fan_list).setEnableLoadMore(false)

        } else {
            findViewById<SmartRefreshLayout>(R.id.srl_fan_list).setNoMoreData(false)
            findViewById<SmartRefreshLayout>(R.id.srl_fan_list).setEnableLoadMore(true)
        }
        // page is checked before it is incremented, so only an empty first page shows the
        // not-found view. An empty later page just appends nothing.
        if (page==1 && ObjectUtils.isEmpty(followListBean.data)) {
            emptyData()
        }
        page++
        followListBean.data?.let {
            followListBeans?.addAll(it)
        }
        // The adapter always gets the whole accumulated list, not only the new page.
        adapter?.setList(followListBeans)
    }

    override fun init() {
        EventBus.getDefault().register(this)
        presenter = MyFollowListPresenter(this)
        userFollowPresenter.attachView(this)
        presenter?.attachView(this)
        followListBeans = ArrayList()
        adapter = FollowListAdapter()
        adapter?.setFollowItemListener(this)
    }

    override fun reLoadData() {
        getFanListData(true)
    }

    override fun onParameterSubmitted(commonParameterBean: CommonParameterBean?) {
        // A successful follow marks the stored item with rel 3. Both notifications are sent: the
        // first carries the item as a payload, and the second requests a full rebind of the same
        // position.
        followListItemBean?.rel = 3
        adapter?.notifyItemChanged(clickPosition,followListItemBean)
        adapter?.notifyItemChanged(clickPosition)

    }

    fun getFanListData(isRefresh: Boolean) {
        // A refresh restarts at page 1, and showFollowList then clears the old items because
        // isRefresh is true.
        if (isRefresh) {
            page = 1
        }
        presenter?.loadFollowList(userId,page,isRefresh)

    }

    override fun showLoading() {
        replaceLayoutContent(mErrorView,getDefaultFailedView())
    }

    override fun emptyData() {
        replaceLayoutContent(mErrorView,getDefaultNullView().apply {
            setNotFoundText()
        })

    }

    /**
     * Stops further load-more attempts after a failed load; pull-to-refresh stays available.
     */
    override fun failData() {
        findViewById<SmartRefreshLayout>(R.id.srl_fan_list).setEnableLoadMore(false)
    }

    @Subscribe
    fun cancelFollowNotify(eventBus: FollowListEventBus) {
        // Negative positions in the event are ignored; any other position is removed from the
        // adapter directly.
        if ((eventBus.getfClickPosition()) >= 0) {
            adapter?.removeAt(eventBus.getfClickPosition())
        }
    }

    /**
     * Ends both the refresh and the load-more animations and turns load-more back on.
     */
    override fun showEmpty() {
        findViewById<SmartRefreshLayout>(R.id.srl_fan_list).finishLoadMore()
        findViewById<SmartRefreshLayout>(R.id.srl_fan_list).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.srl_fan_list).setEnableLoadMore(true)

    }

    override fun initData() {
        getFanListData(true)
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.secondary_page_title_back).setOnClickAction {
            this.finish()
        }
        findViewById<SmartRefreshLayout>(R.id.srl_fan_list).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getFanListData(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getFanListData(true)
            }

        })
    }

    override fun initView() {
        mErrorView = findViewById(R.id.fl_error_view)
        // getStringExtra gives null when the extra is missing, and toString() turns that into the
        // text "null".
        userId = intent.getStringExtra("USER_ID").toString()
        findViewById<TextView>(R.id.secondary_page_title).text = "关注"
        findViewById<RecyclerView>(R.id.rv_fan_list).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv_fan_list).adapter = adapter
    }

    override fun followClick(position: Int, fanListItemBean: FollowListItemBean) {
        followListItemBean = fanListItemBean
        clickPosition = position
        // Only rel 0 or 2 triggers a follow request, sent with the value 1. Other rel values leave
        // the tap with no effect apart from recording the row.
        if (fanListItemBean.rel == 0 || fanListItemBean.rel==2) {
            userFollowPresenter.userFollow(fanListItemBean.userId, 1)
        }
    }


    override fun onParameterFailed() {
        ToastUtils.showAppToast("关注失败，请重试")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both presenters are detached and EventBus is unregistered, so no callback or event
        // reaches the activity after it is destroyed.
        presenter?.detachView()
        userFollowPresenter.detachView()
        EventBus.getDefault().unregister(this)
    }

    override fun onPageName(): String = "关注列表"

    override fun getLayoutId(): Int = R.layout.activity_fan_list
}
