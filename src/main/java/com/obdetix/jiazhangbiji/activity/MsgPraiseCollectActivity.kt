package com.obdetix.jiazhangbiji.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.adapter.MsgDetailsAdapter
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.CommonParameterBean
import com.obdetix.jiazhangbiji.bean.MsgDetailsBean
import com.obdetix.jiazhangbiji.bean.MsgDetailsItemBean
import com.obdetix.jiazhangbiji.bean.MsgFollowEventBus
import com.obdetix.jiazhangbiji.bean.RongMsgEventBus
import com.obdetix.jiazhangbiji.contract.MsgDetailsView
import com.obdetix.jiazhangbiji.contract.ParameterSubmitView
import com.obdetix.jiazhangbiji.contract.ToastView
import com.obdetix.jiazhangbiji.presenter.MsgDetailsPresenter
import com.obdetix.jiazhangbiji.presenter.MsgReadPresenter
import com.obdetix.jiazhangbiji.presenter.UserFollowPresenter
import com.obdetix.jiazhangbiji.utils.ClickUtils
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.UriRouter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import kotlinx.android.synthetic.main.activity_msg_praise_collect.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 点赞、收藏
 */
class MsgPraiseCollectActivity : BaseActivity(), MsgDetailsView, ToastView, ParameterSubmitView,
    MsgDetailsAdapter.FollowClickListener, MsgDetailsAdapter.ItemCallback {

    private val userFollowPresenter by lazy {
        UserFollowPresenter(context)
    }

    private val msgReadPresenter by lazy {
        MsgReadPresenter(context)
    }
    private val presenter by lazy {
        MsgDetailsPresenter(context)
    }

    private var list = ArrayList<MsgDetailsItemBean>()
    private val adapter by lazy {
        MsgDetailsAdapter(list)
    }
    private var recyclerView: RecyclerView? = null
    private var clickMore = false
    private var isRead = false
    private var selectedPosition = 0
    private var detailsBean: MsgDetailsBean? = null
    private var selectedItem: MsgDetailsItemBean? = null
    private var linearLayoutManager: LinearLayoutManager? = null

    private var hasUnRead = false

    /**
     * 当前第几页
     */
    private var page = 1

    /**
     * 每页显示多少条
     */
    private var pageSize = 10

    /**
     * 消息类型
     */
    private var pageType = ""

    private var targetId = ""

    /**
     * 标题
     */
    private var title = ""

    override fun init() {
        EventBus.getDefault().register(this)
        // If an extra is missing, its field keeps its empty-string default.
        if (intent.getStringExtra("msg_praise_collect_type") != null) {
            pageType = intent.getStringExtra("msg_praise_collect_type").toString()
        }
        if (intent.getStringExtra("target_id") != null) {
            targetId = intent.getStringExtra("target_id").toString()
        }
        if (intent.getStringExtra("msg_system_title") != null) {
            title = intent.getStringExtra("msg_system_title").toString()
        }
        // A null isRead passed to start reads back as false here.
        isRead = intent.getBooleanExtra("msg_read", false)
        presenter.attachView(this)
        msgReadPresenter.attachView(this)
        userFollowPresenter.attachView(this)
    }

    override fun followClick(position: Int, item: MsgDetailsItemBean) {
        selectedItem = item
        selectedPosition = position
        // Only statuses 0 and 2 send a follow request. Rows with any other status ignore the tap.
        if (item.followedStatus == 0 || item.followedStatus == 2) {
            userFollowPresenter.follow(item.senderId, 1)
        }
    }

    override fun reLoadData() {
        getMsgDetails(pageType, true)
    }

    override fun showMsgDetails(msgDetailsBean: MsgDetailsBean, isRefresh: Boolean) {
        adapter.finishLoading()
        if (isRefresh) {
            list.clear()
        }
        this.detailsBean = msgDetailsBean
        if (page == 1) {
            // On the first page, the empty view is shown only when both unread (newData) and read
            // (data) lists are empty. Unread items take priority over read ones.
            if (ObjectUtils.isEmpty(msgDetailsBean.data) && ObjectUtils.isEmpty(msgDetailsBean.newData)) {
                clickMore = false
                emptyData()
            } else {
                if (ObjectUtils.isNotEmpty(msgDetailsBean.newData)) {
                    // hasUnRead becomes true once the user taps "more". After that, later pages of
                    // newData are appended without bringing the footer back.
                    if (!hasUnRead) {
                        clickMore = true
                    }
                    list.addAll(msgDetailsBean.newData)
                } else {
                    clickMore = false
                    list.addAll(msgDetailsBean.data)
                }
            }

        } else {
            if (ObjectUtils.isNotEmpty(msgDetailsBean.newData)) {
                if (!hasUnRead) {
                    clickMore = true
                }
                list.addAll(msgDetailsBean.newData)
            } else {
                clickMore = false
                if (ObjectUtils.isNotEmpty(msgDetailsBean.data)) {
                    list.addAll(msgDetailsBean.data)
                    // Load-more stays enabled only while the server reports pages beyond
                    // currentPage.
                    if (msgDetailsBean.currentPage >= msgDetailsBean.totalPages) {
                        srl_msg_praise_collect.setEnableLoadMore(false)
                        srl_msg_praise_collect.setNoMoreData(true)
                    } else {
                        srl_msg_praise_collect.setEnableLoadMore(true)
                        srl_msg_praise_collect.setNoMoreData(false)
                    }
                } else {
                    emptyData()
                    srl_msg_praise_collect.setNoMoreData(true)
                }
            }
        }
        // While the "more" footer is showing (clickMore), pull-to-refresh and load-more are both
        // disabled. Paging resumes only after the footer is consumed in moreListener.
        if (clickMore) {
            srl_msg_praise_collect.setEnableRefresh(false)
            srl_msg_praise_collect.setEnableLoadMore(false)
        } else {
            srl_msg_praise_collect.setEnableRefresh(true)
            srl_msg_praise_collect.setEnableLoadMore(true)
        }
        adapter.hasMore = clickMore
        adapter.notifyDataSetChanged()
        // page advances after every response, including empty ones. getMsgDetails resets it to 1
        // on refresh.
        page++
        setMsgReadStatus()
    }

    override fun onParameterSubmitted(bean: CommonParameterBean?) {
        if (ObjectUtils.isNotEmpty(selectedItem)) {
            // Writes the server's status into the tapped row. The adapter then updates every row
            // with the same senderId, not just the tapped position.
            selectedItem?.followedStatus = bean?.status!!
            if (ObjectUtils.isNotEmpty(selectedItem)) {
                adapter.updateFollowStatus(selectedItem?.senderId, bean!!.status)
            }
        }
    }

    override fun failData() {
        failedView.setBackVisibility(true)
        adapter.setEmptyView(failedView)
    }

    override fun emptyData() {
        nullView.apply {
            setEmptyTxt("暂无内容")
            setEmptyImg(R.drawable.logo_no_content)
            setBackVisibility(true)
            adapter.setEmptyView(this)
        }
    }

    override fun showLoading() {
        // Load-more is paused during a request. getMsgDetailsData decides whether to turn it back
        // on.
        srl_msg_praise_collect.setEnableLoadMore(false)
    }

    @Subscribe
    fun clickFollowNotify(eventBus: MsgFollowEventBus) {
        // Applies follow changes made on other screens. Events without a valid position or sender
        // id are ignored.
        if (eventBus.position >= 0 && ObjectUtils.isNotEmpty(eventBus.senderId)) {
            adapter.updateFollowStatus(eventBus.senderId, eventBus.status)
        }
    }

    override fun moreListener() {
        if (detailsBean == null) {
            return
        }
        hasUnRead = true
        // A newData page of 10 or more is treated as full, so more unread items may remain and the
        // next page is requested. A shorter page means unread items are exhausted, so the read
        // items already held in detailsBean.data are appended without another request.
        if (detailsBean!!.newData!!.size >= 10) {
            getMsgDetails(pageType, false)
        } else {
            if (ObjectUtils.isNotEmpty(detailsBean?.data)) {
                srl_msg_praise_collect.setEnableRefresh(true)
                srl_msg_praise_collect.setEnableLoadMore(true)
                detailsBean?.data?.let { list.addAll(it) }
                clickMore = false
                adapter.hasMore = clickMore
                adapter.notifyDataSetChanged()
            } else {
                srl_msg_praise_collect.setNoMoreData(true)
                clickMore = false
                adapter.hasMore = clickMore
                adapter.notifyDataSetChanged()
            }
        }

    }

    override fun showEmpty() {
        srl_msg_praise_collect.finishLoadMore()
        srl_msg_praise_collect.finishRefresh()
    }

    override fun initData() {
        getMsgDetails(pageType, true)
    }

    override fun initListener() {
        secondary_page_title_back.setOnClickListener { finish() }

        srl_msg_praise_collect.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getMsgDetails(pageType, true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getMsgDetails(pageType, false)
            }

        })

        adapter.setOnItemClickListener { adapter, view, position ->
            if (ObjectUtils.isNotEmpty(list[position].deepLink)) {
                if (pageType == "follow") {
                    PersonalCenterActivity.startFromMessage(
                        context,
                        view,
                        list[position].senderId,
                        position,
                        list[position].senderId
                    )
                } else {
                    UriRouter.openUri(context, view, Uri.parse(list[position].deepLink))
                }
            }
        }
    }

    override fun initView() {
        recyclerView = findViewById(R.id.rv_praise_collect)
        linearLayoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = linearLayoutManager
        recyclerView?.adapter = adapter
        adapter.hasMore = clickMore
        adapter.msgType = pageType
        adapter.setFollowClickListener(this)
        adapter.itemCallback = this
        secondary_page_title.text = title
    }


    private fun getMsgDetails(type: String, isRefresh: Boolean) {
        if (isRefresh) page = 1
        presenter.loadMsgDetails(type, page, pageSize, isRefresh)
    }

    /**
     * This runs after every page load, but only when the caller passed isRead and the type is
     * like, comment or follow. Other types never clear unread status here.
     */
    private fun setMsgReadStatus() {
        // 通过后台接口更新状态
        if (isRead && pageType == "like") {
            msgReadPresenter.checkStatus(pageType)
            setRongMsgRead()
        }
        if (isRead && pageType == "comment") {
            msgReadPresenter.checkStatus(pageType)
            setRongMsgRead()
        }
        if (isRead && pageType == "follow") {
            msgReadPresenter.checkStatus(pageType)
            setRongMsgRead()
        }
    }


    /**
     * 将融云系统消息已读
     */
    private fun setRongMsgRead() {
        // Without a target id there is no system conversation to clear, so the call is skipped.
        if (ObjectUtils.isEmpty(targetId)){
            return
        }
        // Clears unread status on the SYSTEM conversation for every message up to the current
        // time.
        RongIMClient.getInstance().clearMessagesUnreadStatus(
            Conversation.ConversationType.SYSTEM, targetId, System.currentTimeMillis(),
            ClearUnreadCallback()
        )
    }

    override fun onParameterFailed() {

    }

    override fun showToast(status: String) {
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        msgReadPresenter.detachView()
        userFollowPresenter.detachView()
        // Balances the register in init, so events are not delivered to a destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    override fun onPageName() = "赞与收藏"

    override fun getLayoutId() = R.layout.activity_msg_praise_collect

    companion object {

        fun start(
            context: Context?,
            view: View?,
            systemTitle: String?,
            pageType: String?,
            targetId: String,
            isRead: Boolean?
        ) {
            // Repeat taps within 700 ms on the same view are dropped, so the screen is not opened
            // twice.
            if (ClickUtils.isFastClick(view, 700L)) {
                return
            }
            val intent = Intent(context, MsgPraiseCollectActivity::class.java)
            intent.putExtra("target_id", targetId)
            intent.putExtra("msg_praise_collect_type", pageType)
            intent.putExtra("msg_system_title", systemTitle)
            intent.putExtra("msg_read", isRead)
            context?.startActivity(intent)
        }
    }

    class ClearUnreadCallback : RongIMClient.OperationCallback() {
        override fun onSuccess() {
            // Broadcasts that the system conversation is now read, so other subscribers can
            // refresh their badges.
            EventBus.getDefault().post(RongMsgEventBus(true))
        }

        override fun onError(errorCode: RongIMClient.ErrorCode?) {

        }

    }

}
