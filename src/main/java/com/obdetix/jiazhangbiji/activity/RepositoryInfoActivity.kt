/*
 * Shows a knowledge point's detail feed page by page and lets the user add the point to a child's
 * growth handbook or remove it. KnowledgeDetailPresenter delivers each page to showFeedContents,
 * and showEmpty closes the load-more spinner. OperationGrowthHandbookPresenter sends the add or
 * remove chosen through ChildrenDialog and answers through the PageActionView callbacks. The
 * chosen child is kept in `child` so those callbacks can flip its checkStatus and redraw header
 * row 0 without reloading. Both presenters are attached in init and detached in onDestroy.
 */
package com.obdetix.jiazhangbiji.activity

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.adapter.repository.RepositoryInfoAdapter
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.BeanChildInfo
import com.obdetix.jiazhangbiji.bean.BeanFeedContent
import com.obdetix.jiazhangbiji.contract.FeedContentView
import com.obdetix.jiazhangbiji.contract.PageActionView
import com.obdetix.jiazhangbiji.presenter.KnowledgeDetailPresenter
import com.obdetix.jiazhangbiji.presenter.OperationGrowthHandbookPresenter
import com.obdetix.jiazhangbiji.utils.ClickUtils
import com.obdetix.jiazhangbiji.utils.ToastUtils
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction
import com.obdetix.jiazhangbiji.utils.ext.startActivityWithExtras
import com.obdetix.jiazhangbiji.view.dialog.ChildrenDialog
import com.obdetix.jiazhangbiji.view.dialog.KnowledgeSuccessDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 知识点详情：the rows KnowledgeDetailPresenter builds for one knowledge point (header, grow plans,
 * achievements, notes, then its topic notes, a page more on each pull up). The header adds the point
 * to a child's growth handbook.
 */
class RepositoryInfoActivity : BaseActivity(), FeedContentView, PageActionView, ChildrenDialog.ChildSelectListener {

    companion object {
        /**
         * A second tap on the same view within 700 ms opens nothing, and a null context starts
         * nothing.
         */
        fun start(context: Context?, view: View?, knowledgeId: String?) {
            if (ClickUtils.isFastClick(view, 700L)) return
            context?.startActivityWithExtras(RepositoryInfoActivity::class.java, "knowledgeId" to knowledgeId)
        }
    }

    private val presenter by lazy { KnowledgeDetailPresenter(context) }
    private val operationPresenter by lazy { OperationGrowthHandbookPresenter(context) }
    private val adapter by lazy { RepositoryInfoAdapter(context, this) }
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Stays empty when the extra is missing, and that empty id is still sent to the presenter.
     */
    private var knowledgeId = ""
    /**
     * The last page asked for. It starts at 1 and is never reset, and showFeedContents reads it to
     * choose between replacing and appending.
     */
    private var page = 1
    // The child whose handbook the last request changed
    private var child: BeanChildInfo? = null

    override fun getLayoutId(): Int = R.layout.activity_repository_info

    override fun init() {
        knowledgeId = intent.getStringExtra("knowledgeId") ?: ""
        presenter.attachView(this)
        operationPresenter.attachView(this)
    }

    override fun initView() {
        refreshLayout = findViewById(R.id.srl_repository_info)
        val rv = findViewById<RecyclerView>(R.id.rv_repository_info)
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = adapter
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_button).setOnClickAction { finish() }
        // Only pull-up paging is enabled; pulling down does nothing.
        refreshLayout?.setEnableRefresh(false)
        // The pre-increment means the first pull-up asks for page 2, the next for page 3, and so
        // on.
        refreshLayout?.setOnLoadMoreListener { presenter.loadKnowledgeDetail(knowledgeId, ++page) }
        // The topic notes (itemType 6 to 9) open the note.
        adapter.setOnItemClickListener { _, view, position ->
            if (adapter.data[position].itemType > 5) NewNoteDetailsActivity.startWithSource(this, view, adapter.data[position].noteId, 1)
        }
    }

    override fun initData() {
        // Page 1 matches the starting value of `page`, so the first result replaces the list.
        presenter.loadKnowledgeDetail(knowledgeId, 1)
    }

    override fun showFeedContents(feedContentList: ArrayList<BeanFeedContent>) {
        // For example, with page 1 the adapter's list is swapped for the rows; after one pull-up
        // page is 2 and the rows are appended below.
        if (page == 1) adapter.setList(feedContentList) else adapter.addData(feedContentList)
    }

    /** The presenter's end of every request. */
    override fun showEmpty() {
        // Runs after any request, so on the first load it closes a load-more that was never
        // started.
        refreshLayout?.finishLoadMore()
    }

    /** A child picked in the header: added, or removed when it already has the point. */
    override fun onChildSelected(child: BeanChildInfo) {
        this.child = child
        // The action code comes from the child's current status: checkStatus 1 sends 2, and any
        // other status sends 1.
        operationPresenter.updateChildKnowledge(child.childId, knowledgeId, if (child.checkStatus == 1) 2 else 1)
    }

    override fun onAddClicked() {
        AddBabyActivity.start(this)
    }

    /** Added: the child's avatar joins the header, and the dialog leads to the child's handbook. */
    override fun onReset() {
        // Only the local bean changes, and row 0 is redrawn so the header picks up the new status.
        child?.checkStatus = 1
        adapter.notifyItemChanged(0)
        KnowledgeSuccessDialog(this).apply {
            listener = object : KnowledgeSuccessDialog.OnConfirmListener {
                override fun onConfirm() {
                    // Opens the chosen child's handbook and closes this page.
                    GrowthHandbookActivity.start(this@RepositoryInfoActivity, null, child?.childId)
                    finish()
                }
            }
            // Relies on `child` having been set by onChildSelected before the request.
            setChildName(child!!.childNick)
        }.show()
    }

    /** Removed from the child's handbook. */
    override fun onRefresh() {
        // Status 0 makes the next pick of this child send an add again.
        child?.checkStatus = 0
        adapter.notifyItemChanged(0)
        ToastUtils.showAppToast("移除成功")
    }

    /**
     * This page does nothing on retry.
     */
    override fun onRetry() {
    }

    override fun onLoadMore() {
        // The handbook change failed.
        ToastUtils.showAppToast("操作失败")
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        operationPresenter.detachView()
    }
}
