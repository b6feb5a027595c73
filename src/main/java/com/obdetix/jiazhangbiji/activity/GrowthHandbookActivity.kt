/*
 * Shows a child's growth handbook as a RecyclerView list built from a presenter's result, with an
 * inner title bar that fades in as the list scrolls. init sizes the status-bar spacers and title
 * bar, attaches both presenters and reads the child id; initView then asks GrowthHandbookPresenter
 * to load, which answers through showGrowthHandbook or failData. Adapter pop clicks go to
 * OperationGrowthHandbookPresenter, and the PageActionView callbacks onRefresh and onLoadMore
 * report that update with a toast. The EventBus registration made in init and dropped in onDestroy
 * lets a GrowthCloseEventBus event close the page.
 */
package com.obdetix.jiazhangbiji.activity

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.adapter.GrowthHandbookAdapter
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.GrowthCloseEventBus
import com.obdetix.jiazhangbiji.bean.GrowthHandbookBean
import com.obdetix.jiazhangbiji.bean.GrowthHandbookItemBean
import com.obdetix.jiazhangbiji.contract.GrowthHandbookView
import com.obdetix.jiazhangbiji.contract.PageActionView
import com.obdetix.jiazhangbiji.presenter.GrowthHandbookPresenter
import com.obdetix.jiazhangbiji.presenter.OperationGrowthHandbookPresenter
import com.obdetix.jiazhangbiji.utils.Analytics
import com.obdetix.jiazhangbiji.utils.ClickUtils
import com.obdetix.jiazhangbiji.utils.DisplayUtils
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.SystemBarUtils
import com.obdetix.jiazhangbiji.utils.ToastUtils
import com.obdetix.jiazhangbiji.utils.ext.startActivityWithExtras
import com.obdetix.jiazhangbiji.view.RoundedImageView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Description:成长手册
 */
class GrowthHandbookActivity : BaseActivity(), GrowthHandbookView, PageActionView, GrowthHandbookAdapter.OnItemClickListener {

    private var mRvScrollY: Int = 0
    /**
     * Scroll distance in pixels over which the title fades from 0 to 1; set to 60dp in init.
     */
    private var rvHeight: Int = 0
    /**
     * Stays empty unless the intent carries a non-empty child_id, and initView only loads when it
     * is non-empty.
     */
    private var childId: String = ""
    private val presenter by lazy { GrowthHandbookPresenter(context) }
    private val adapter by lazy { GrowthHandbookAdapter() }
    private val layoutManager = LinearLayoutManager(context)
    /**
     * One list reused across loads: cleared at the start of showGrowthHandbook and failData, then
     * handed to the adapter.
     */
    private val list = ArrayList<GrowthHandbookItemBean>()
    private val operationPresenter by lazy { OperationGrowthHandbookPresenter(context) }

    companion object {
        /**
         * Returns early when ClickUtils.isFastClick reports a repeated tap on v within 700; a null
         * context starts nothing, while a null childId is still passed as the extra.
         */
        fun start(context: Context?, v: View?, childId: String?) {
            if (ClickUtils.isFastClick(v, 700)) return
            if (context != null) {
                context.startActivityWithExtras(
                    GrowthHandbookActivity::class.java,
                    "child_id" to childId
                )
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_growth_handbook
    }

    override fun init() {
        EventBus.getDefault().register(this)
        setStatusBarTransparent()
        val viewStatusBar = findViewById<View>(R.id.view_status_bar)
        // Both spacers take the status bar height so content clears the transparent status bar set
        // just above.
        viewStatusBar.layoutParams.height = SystemBarUtils.getStatusBarHeight(context)
        val viewStatusBarNei = findViewById<View>(R.id.view_status_bar_nei)
        viewStatusBarNei.layoutParams.height = SystemBarUtils.getStatusBarHeight(context)
        val clTitleNei = findViewById<ConstraintLayout>(R.id.cl_title_nei)
        // Inner title bar height is the status bar height plus 56dp, so its content sits under the
        // status bar.
        clTitleNei.layoutParams.height = SystemBarUtils.getStatusBarHeight(context) + DisplayUtils.dpToPx(56F)
        rvHeight = DisplayUtils.dpToPx(60F)
        presenter.attachView(this)
        operationPresenter.attachView(this)
        if (ObjectUtils.isNotEmpty(intent.getStringExtra("child_id"))) {
            childId = intent.getStringExtra("child_id") as String
        }
    }

    override fun onReset() {

    }

    override fun onRetry() {

    }

    override fun initData() {

    }

    override fun initView() {
        if (ObjectUtils.isNotEmpty(childId)) {
            presenter.loadGrowthHandbook(childId)
        }
    }

    override fun initListener() {
        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener {
            finish()
        }
        val rvGrowthHandbook = findViewById<RecyclerView>(R.id.rv_growth_handbook)
        rvGrowthHandbook.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Running total of scroll deltas; it drives the title fade and is resynced in
                // onRefresh (a removal), because removing an item shifts the real offset without this sum
                // following it.
                mRvScrollY += dy
                val clTitleNei = findViewById<ConstraintLayout>(R.id.cl_title_nei)
                // Example at a density of 3: rvHeight is 180 px, so a running total of 90 gives
                // alpha 0.5 and anything from 180 up gives 1.
                if (mRvScrollY <= 0) {
                    clTitleNei.alpha = 0F
                } else if (mRvScrollY in 1 until rvHeight) {
                    clTitleNei.alpha = (mRvScrollY.toFloat() / rvHeight)
                } else {
                    clTitleNei.alpha = 1F
                }
            }
        })
    }

    /**
     * Builds the rows in order: a type 1 header only when child info exists, then either every
     * knowledge item followed by a type 3 row, or a single type 2 row when there are none.
     */
    override fun showGrowthHandbook(bean: GrowthHandbookBean?) {
        list.clear()
        val errorView = findViewById<LinearLayout>(R.id.error_view)
        // Clears any failed view that failData put into error_view, and the next line shows the
        // title bar that failData hid.
        errorView?.removeAllViews()
        findViewById<ConstraintLayout>(R.id.cl_title_nei).visibility = View.VISIBLE
        if (ObjectUtils.isNotEmpty(bean) && ObjectUtils.isNotEmpty(bean?.childInfo)) {
            GlideImageUtils.loadThumbnailUserHead(
                context,
                bean?.childInfo?.childHeadImg,
                findViewById<RoundedImageView>(R.id.riv_title_head),
                30
            )
            val tvTitleNick = findViewById<TextView>(R.id.tv_title_nick)
            tvTitleNick.text = "${bean?.childInfo?.childNick}的成长手册"
            list.add(GrowthHandbookItemBean(1))
            bean?.childInfo?.let {
                adapter.setChildInfo(it)
            }
        }
        if (ObjectUtils.isNotEmpty(bean?.knowledges) && bean?.knowledges?.size!! > 0) {
            list.addAll(bean!!.knowledges)
            list.add(GrowthHandbookItemBean(3))
        } else {
            list.add(GrowthHandbookItemBean(2))
        }
        // Adapter, layout manager and click listener are set again on every load before the new
        // data is pushed.
        val rvGrowthHandbook = findViewById<RecyclerView>(R.id.rv_growth_handbook)
        rvGrowthHandbook.adapter = adapter
        rvGrowthHandbook.layoutManager = layoutManager
        adapter.setItemClickListener(this)
        adapter.setNewData(list)
    }

    /**
     * Empties the list, hides the inner title and shows the back arrow, then places the default
     * failed view into error_view; its retry path leads to reLoadData.
     */
    override fun failData() {
        list.clear()
        adapter.setNewData(list)
        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.visibility = View.VISIBLE
        val clTitleNei = findViewById<ConstraintLayout>(R.id.cl_title_nei)
        clTitleNei.visibility = View.GONE
        defaultFailedView.setBackVisibility(true)
        replaceLayoutContent(findViewById(R.id.error_view), defaultFailedView)
    }

    override fun showLoading() {
        failData()
    }

    override fun emptyData() {

    }

    override fun dismissLoading() {

    }

    override fun reLoadData() {
        super.reLoadData()
        // Reloads with the current childId, which does not check for an empty id as initView does.
        presenter.loadGrowthHandbook(childId)
    }

    override fun popClick(childId: String, knowledgeId: String, type: Int) {
        // Forwards the ids and type unchanged; the outcome comes back through onRefresh or
        // onLoadMore.
        operationPresenter.updateChildKnowledge(childId, knowledgeId, type)
    }

    override fun onLoadMore() {
        ToastUtils.showAppToast("操作失败")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the subscriber registered in init and detaches both presenters so they no
        // longer call back into this page.
        EventBus.getDefault().unregister(this)
        presenter.detachView()
        operationPresenter.detachView()
    }

    /**
     * 关闭成长手册页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(mEventBus: GrowthCloseEventBus?) {
        // Closes this page whenever a GrowthCloseEventBus event is posted, delivered on the main
        // thread.
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Logs the page-visit event on every resume, not just the first.
        Analytics.initZhuge(this, "成长手册页面访问")
    }

    override fun onRefresh() {
        ToastUtils.showAppToast("移除成功")
            // Takes the list's real scroll offset after the removal and stores it in mRvScrollY,
            // then applies the same three alpha ranges as the scroll listener so later deltas
            // start from the right total.
            val ctScrollY = findViewById<RecyclerView>(R.id.rv_growth_handbook).computeVerticalScrollOffset()
            mRvScrollY = ctScrollY
            if (ctScrollY <= 0) {
                val clTitleNei = findViewById<ConstraintLayout>(R.id.cl_title_nei)
                clTitleNei.alpha = 0F
            } else if (ctScrollY in 1 until rvHeight) {
                val clTitleNei = findViewById<ConstraintLayout>(R.id.cl_title_nei)
                clTitleNei.alpha = (mRvScrollY.toFloat() / rvHeight)
            } else {
                val clTitleNei = findViewById<ConstraintLayout>(R.id.cl_title_nei)
                clTitleNei.alpha = 1F
            }
    }

    override fun onPageName(): String {
        return "成长手册"
    }
}
