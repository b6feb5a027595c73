/*
 * Shows a growth plan fetched by its id and lets the user add it to or remove it from each child.
 * init reads the id and attaches two presenters, and initData asks GrowthDetailPresenter for the
 * plan. The plan's callback, showGrowPlan, fills the header, the HTML body and the children list.
 * A click on the children row puts the target child into info and sends an update through
 * ChildOptPlanPresenter, whose callbacks onEmpty and onRefresh flip that child's checkStatus and
 * redraw the avatars through refreshChildren. EventBus registration in init is paired with
 * unregistering in onDestroy, and an AddGrowSucceedEventBus event closes the page.
 */
package com.obdetix.jiazhangbiji.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.AddGrowSucceedEventBus
import com.obdetix.jiazhangbiji.bean.BeanChildInfo
import com.obdetix.jiazhangbiji.bean.GrowPlanBean
import com.obdetix.jiazhangbiji.bean.GrowthCloseEventBus
import com.obdetix.jiazhangbiji.contract.GrowPlanView
import com.obdetix.jiazhangbiji.contract.ListActionView
import com.obdetix.jiazhangbiji.presenter.ChildOptPlanPresenter
import com.obdetix.jiazhangbiji.presenter.GrowthDetailPresenter
import com.obdetix.jiazhangbiji.utils.Analytics
import com.obdetix.jiazhangbiji.utils.ClickUtils
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.SystemBarUtils
import com.obdetix.jiazhangbiji.utils.UriRouter
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction
import com.obdetix.jiazhangbiji.utils.ext.toast
import com.obdetix.jiazhangbiji.view.dialog.ChildrenDialog
import com.obdetix.jiazhangbiji.view.dialog.KnowledgeSuccessDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GrowthPlanActivity : BaseActivity(), GrowPlanView, ListActionView {
    var mPresenter: GrowthDetailPresenter? = null
    /**
     * Starts as "0", but init overwrites it with the intent extra, which is null when the extra is
     * absent.
     */
    var growPlanId: String? = "0"
    /**
     * Children taken from the plan's checkInfo; checkStatus 1 marks a child that already has the
     * plan, and 0 marks one that does not.
     */
    var children = ArrayList<BeanChildInfo>()

    companion object {
        /**
         * 跳转到成长计划页面
         */
        fun start(context: Context?, v: View?, growPlanId: String) {
            //防止重复点击
            if (ClickUtils.isFastClick(v, 700L)) {
                return
            }
            val intent = Intent(context, GrowthPlanActivity::class.java)
            // The key must match the one init reads back.
            intent.putExtra("growPlanId", growPlanId)
            context?.startActivity(intent)
        }
    }

    override fun onPageName(): String {
        return ""
    }

    override fun getLayoutId(): Int = R.layout.activity_growth_plan

    override fun init() {
        // Registered here and unregistered in onDestroy; onMessageEvent receives nothing without
        // it.
        EventBus.getDefault().register(this)
        // The click listeners read info and growPlanId through this self reference.
        mActivity = this
        growPlanId = intent.getStringExtra("growPlanId")
        val view = findViewById<View>(R.id.view_status_bar)
        val layoutParams = view.layoutParams
        // Sizes the spacer view to the status bar height, because the next two calls let the
        // content draw under a transparent bar.
        layoutParams.height = SystemBarUtils.getStatusBarHeight(context)
        setStatusBarTransparent()
        setFitsSystemWindows(false)
        mPresenter = GrowthDetailPresenter(this)
        mPresenter?.attachView(this)
        // This first use of the lazy property creates ChildOptPlanPresenter, so its callbacks
        // reach this activity from the first click on.
        mChildOptPlanPresenter.attachView(this)
    }

    override fun initView() {

    }

    /**
     * Views are filled only when growPlanInfo is non-null, and content must then be non-null for
     * the !! to pass.
     */
    override fun showGrowPlan(bean: GrowPlanBean) {
        bean.growPlanInfo?.apply {
            findViewById<TextView>(R.id.growth_plan_from_tv).text = knowledgeTitle
            findViewById<TextView>(R.id.growth_plan_title).text = title
            findViewById<TextView>(R.id.growth_plan_time).text = subTitle
            findViewById<TextView>(R.id.growth_plan_share_name).text = shareNick
            GlideImageUtils.loadBigImageNoTransform(this@GrowthPlanActivity, bgImg, findViewById(R.id.growth_plan_bg))
            GlideImageUtils.loadThumbnailUserHead(this@GrowthPlanActivity, shareHeadImg, findViewById(R.id.growth_plan_share_riv), 16)
            findViewById<WebView>(R.id.web_view).apply {
                // The body is wrapped by getHtmlData so that images fit the screen width.
                loadDataWithBaseURL(null, getHtmlData(content!!), "text/html", "utf-8", null)
            }
            findViewById<TextView>(R.id.growth_plan_btn).setOnClickAction {
                Analytics.initZhuge(this@GrowthPlanActivity, "成长计划页面中点击去圈子按钮")
                // With an empty deep link, the tap only records the analytics event.
                if (ObjectUtils.isNotEmpty(circleDeepLink)) {
                    val uri = Uri.parse(circleDeepLink)
                    UriRouter.openUri(context, findViewById<TextView>(R.id.growth_plan_btn), uri)
                }
            }
        }
        // A null or empty checkInfo keeps the previous list instead of clearing it.
        if (ObjectUtils.isNotEmpty(bean.checkInfo)) {
            children.clear()
            children.addAll(bean.checkInfo!!)
        }
        refreshChildren()
    }

    private fun getHtmlData(bodyHTML: String): String {
        // The viewport meta turns off user zoom, and the style caps each image at the page width
        // with its aspect ratio kept; for example, a 1200px image in a 360px wide view shows at
        // 360px.
        val head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto!important;}</style>" + "</head><body>"
        val end = "</body></html>"
        return head + bodyHTML + end
    }

    override fun initData() {
        // Depends on init having set growPlanId.
        mPresenter?.loadGrowPlan(growPlanId!!)
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_button).setOnClickAction {
            finish()
        }
        findViewById<LinearLayout>(R.id.growth_plan_children_ll).setOnClickAction {
            Analytics.initZhuge(this@GrowthPlanActivity, "成长计划页面中点击“添加到成长手册”")
            // With no children, the user must add a child first. For example, a single child with
            // checkStatus 1 skips both of the first branches and opens the dialog, where it can be
            // removed.
            if (children.size == 0) {
                AddBabyActivity.start(context as Activity)
            } else if (children.size == 1 && children[0].checkStatus == 0) {
                // info must name the target child before the request is sent, because onEmpty
                // and onRefresh update checkStatus on info, not on the list.
                mActivity?.info = children[0]
                // Operation 1 is sent at once for the only child, which does not have the plan
                // yet, without asking.
                mChildOptPlanPresenter.updateGrowPlanStatus(mActivity?.growPlanId!!, children[0].getChildId(), 1)
            } else {
                val dialog = ChildrenDialog(context)
                dialog.setChildren(children)
                dialog.show()
                dialog.setListener(object : ChildrenDialog.ChildSelectListener {
                    override fun onChildSelected(item: BeanChildInfo) {
                        // Set before the request so that the callbacks update this child.
                        mActivity?.info = item
                        if (item.checkStatus == 1) {//已添加的再次选择时操作类型为 2
                            mChildOptPlanPresenter.updateGrowPlanStatus(mActivity?.growPlanId!!, item.getChildId(), 2)
                        } else {
                            mChildOptPlanPresenter.updateGrowPlanStatus(mActivity?.growPlanId!!, item.getChildId(), 1)
                        }
                    }

                    override fun onAddClicked() {
                        /**
                         * 添加宝宝
                         */
                        AddBabyActivity.start(context as Activity)
                    }
                })
            }
        }
    }

    override fun onRefresh() {
        // Marks the target child as not added and redraws the avatars; the toast reports the
        // removal.
        info?.checkStatus = 0
        refreshChildren()
        toast("移除成功")
    }

    override fun showLoading() {

    }

    override fun onLoadMore() {

    }

    /**
     * Created on first access, which is the attachView call in init.
     */
    private val mChildOptPlanPresenter by lazy {
        ChildOptPlanPresenter(this)
    }

    override fun onEmpty() {
        // Marks the target child as added, redraws the avatars and offers to open that child's
        // handbook.
        info?.checkStatus = 1
        refreshChildren()
        KnowledgeSuccessDialog(this).apply {
            listener = object : KnowledgeSuccessDialog.OnConfirmListener {
                override fun onConfirm() {
                    // On confirm, pages listening for GrowthCloseEventBus are notified, the
                    // handbook opens for info's child, and this page finishes.
                    EventBus.getDefault().post(GrowthCloseEventBus())
                    GrowthHandbookActivity.start(mActivity, null, info?.childId)
                    finish()
                    EventBus.getDefault().post(AddGrowSucceedEventBus())
                }
            }
            // info must be set by now; childNick names the child in the dialog.
            setChildName(info!!.childNick)
        }.show()
    }

    private fun refreshChildren() {
        // All three avatar slots are hidden first, so a slot left over from a removed child does
        // not stay visible.
        findViewById<LinearLayout>(R.id.item_repository_header_child_ll1).visibility = View.GONE
        findViewById<LinearLayout>(R.id.item_repository_header_child_ll2).visibility = View.GONE
        findViewById<LinearLayout>(R.id.item_repository_header_child_ll3).visibility = View.GONE
        if (ObjectUtils.isNotEmpty(children)) {
            val listTemp = ArrayList<BeanChildInfo>()
            // Only added children get an avatar. For example, statuses [1, 0, 1, 1, 1] give four
            // entries; slots 1 to 3 show the first three, and the fourth is not drawn.
            children.filterTo(listTemp) { it.checkStatus == 1 }
            if (ObjectUtils.isNotEmpty(listTemp)) {
                // The add icon switches to this variant when at least one child has the plan.
                findViewById<ImageView>(R.id.growth_plan_children_iv_add).setImageResource(R.drawable.bg_add_baby_white1)
                listTemp.apply {
                    var i = 0
                    val len = size
                    while (i < len) {
                        if (i == 0) {
                            findViewById<LinearLayout>(R.id.item_repository_header_child_ll1).visibility = View.VISIBLE
                            GlideImageUtils.loadThumbnailUserHead(this@GrowthPlanActivity, listTemp[i].childHeadImg, findViewById(R.id.item_repository_header_child1), 25)
                        } else if (i == 1) {
                            findViewById<LinearLayout>(R.id.item_repository_header_child_ll2).visibility = View.VISIBLE
                            GlideImageUtils.loadThumbnailUserHead(this@GrowthPlanActivity, listTemp[i].childHeadImg, findViewById(R.id.item_repository_header_child2), 25)
                        } else if (i == 2) {
                            findViewById<LinearLayout>(R.id.item_repository_header_child_ll3).visibility = View.VISIBLE
                            GlideImageUtils.loadThumbnailUserHead(this@GrowthPlanActivity, listTemp[i].childHeadImg, findViewById(R.id.item_repository_header_child3), 25)
                        }
                        ++i
                    }
                }
            } else {
                findViewById<ImageView>(R.id.growth_plan_children_iv_add).setImageResource(R.drawable.bg_add_baby_white)
            }
        } else {
            findViewById<ImageView>(R.id.growth_plan_children_iv_add).setImageResource(R.drawable.bg_add_baby_white)
        }
    }

    override fun showError() {
        showLoadingDialog()
    }

    override fun showEmpty() {
        hideLoading()
    }

    /**
     * The child that the last add or remove request targets; it is set before each request and
     * read by onEmpty and onRefresh.
     */
    var info: BeanChildInfo? = null
    var mActivity: GrowthPlanActivity? = null

    /**
     * Delivered on the main thread; any AddGrowSucceedEventBus post, including the one from
     * onEmpty, closes this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AddGrowSucceedEventBus?) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in init; both presenters are then detached from this view.
        EventBus.getDefault().unregister(this)
        mPresenter?.detachView()
        mPresenter = null
        mChildOptPlanPresenter.detachView()
    }
}
