/*
 * Shows the growth-handbook guide page for one child and picks one of two panels from the
 * openGrowthHandbook extra set by start. init reads the child and the flag from the Intent, sizes
 * the status-bar spacer, attaches the presenter and wires the buttons of the visible panel. From
 * init until onDestroy the page listens on the default EventBus and closes when a login page
 * finishes or a baby is added.
 */
package com.obdetix.jiazhangbiji.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.AddBabySuccessEventBus
import com.obdetix.jiazhangbiji.bean.BeanChildInfo
import com.obdetix.jiazhangbiji.bean.FinishLoginInPageEventBus
import com.obdetix.jiazhangbiji.contract.NoDataView
import com.obdetix.jiazhangbiji.presenter.OpenGrowthHandbookPresenter
import com.obdetix.jiazhangbiji.utils.ClickUtils
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.PreferenceHelper
import com.obdetix.jiazhangbiji.utils.SystemBarUtils
import com.obdetix.jiazhangbiji.view.RoundedImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class GrowthHandbookGuideActivity : BaseActivity(), NoDataView {
    companion object {

        /**
         * Returns early when the same view was clicked within 700 ms; a null context means no
         * activity is started.
         */
        fun start(context: Context?, view: View?, openGrowthHandbook: Int?, childBean: BeanChildInfo?) {
            if (ClickUtils.isFastClick(view, 700L)) {
                return
            }
            val intent = Intent(context, GrowthHandbookGuideActivity::class.java)
            intent.putExtra("childBean", childBean)
            // A null or missing value is read back by getIntExtra as 0, which selects the ll_open
            // panel.
            intent.putExtra("openGrowthHandbook", openGrowthHandbook)
            context?.startActivity(intent)
        }
    }

    private var childBean: BeanChildInfo? = null
    /**
     * 0 shows ll_open with a button to RepositoryListActivity; any other value shows ll_no_open,
     * filled according to whether a child with an id is known.
     */
    private var openGrowthHandbook: Int = 0

    /**
     * 开启成长手册请求类
     */
    private val presenter: OpenGrowthHandbookPresenter by lazy { OpenGrowthHandbookPresenter(context) }

    /**
     * 获取布局文件
     *
     * @return id
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_growth_handbook_guide
    }

    override fun onPageName(): String {
        return "成长手册引导"
    }

    override fun initView() {
    }
    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the register call in init, so the subscriber methods stop receiving events once
        // the page is destroyed.
        EventBus.getDefault().unregister(this)
        presenter.detachView()
    }

    override fun init() {
        // Registered first so the @Subscribe methods can close this page while the login or
        // add-baby pages opened from it are on top.
        EventBus.getDefault().register(this)
        setStatusBarTransparent()
        val findViewById = findViewById<View>(R.id.view_status_bar)
        // The spacer's existing layout params are changed in place to the status-bar height, which
        // leaves room above the content under the transparent bar.
        val params = findViewById.layoutParams
        params.height = SystemBarUtils.getStatusBarHeight(context)
        presenter.attachView(this)

        // childBean stays null unless the extra is present and not empty, so every later use goes
        // through null-safe access.
        if (ObjectUtils.isNotEmpty(intent.getSerializableExtra("childBean"))) {
            childBean =
                intent.getSerializableExtra("childBean") as BeanChildInfo
        }

        openGrowthHandbook = intent.getIntExtra("openGrowthHandbook", 0)
        if (openGrowthHandbook == 0) {
            findViewById<LinearLayout>(R.id.ll_no_open).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_open).visibility = View.VISIBLE
            // Without a child, the ll_open panel keeps its layout defaults and its button gets no
            // listener.
            if (ObjectUtils.isNotEmpty(childBean)) {
              GlideImageUtils.loadThumbnailUserHead(
                    context,
                    childBean?.childHeadImg,
                    findViewById(R.id.riv_open_child_head),
                    70
                )
                findViewById<TextView>(R.id.tv_open_child_nick).text = childBean?.childNick
                findViewById<TextView>(R.id.tv_open_btn).setOnClickListener {
                    RepositoryListActivity.start(context, it, 7)
                }
            }

        } else {
            findViewById<LinearLayout>(R.id.ll_no_open).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_open).visibility = View.GONE
            // Both the child and its id must be present; otherwise the placeholder branch below
            // offers to add a baby.
            if (ObjectUtils.isNotEmpty(childBean) && ObjectUtils.isNotEmpty(childBean?.childId)) {
                findViewById<TextView>(R.id.tv_age).text = childBean?.childAgeDetail
             GlideImageUtils.loadThumbnailUserHead(
                    context,
                    childBean?.childHeadImg,
                    findViewById(R.id.riv_baby_avatar),
                    70
                )
                findViewById<TextView>(R.id.tv_child_nick).text = childBean?.childNick
                findViewById<TextView>(R.id.tv_btn).text = "开启成长手册"

                findViewById<TextView>(R.id.tv_btn).setOnClickListener {
                    // The id is handed to the presenter's deleteChild request, and
                    // GrowthHandbookActivity starts right away without waiting for that request;
                    // with a null id only the navigation happens.
                    childBean?.childId?.let {
                        presenter.deleteChild(it)
                    }
                    GrowthHandbookActivity.start(context, it, childBean?.childId)
                }
            } else {
                findViewById<TextView>(R.id.tv_child_nick).text = "你的宝贝"
                // Falls back to 0-3岁 when no school_age preference is saved.
                val schoolAge: String = PreferenceHelper.getValue(
                    "school_age",
                    "0-3岁"
                ) as String
                findViewById<TextView>(R.id.tv_age).text = schoolAge
                findViewById<TextView>(R.id.tv_btn).text = "添加宝贝 为TA开启专属成长手册"
                // The button and the avatar act the same: logged-out users go to login, others go
                // to AddBabyActivity.
                findViewById<TextView>(R.id.tv_btn).setOnClickListener {
                    if (!PreferenceHelper.isLoggedIn()) {
                        LoginActivity.start(context, 0)
                    } else {
                        AddBabyActivity.start(context as Activity)
                    }
                }
                findViewById<RoundedImageView>(R.id.riv_baby_avatar).setOnClickListener {
                    if (!PreferenceHelper.isLoggedIn()) {
                        LoginActivity.start(context, 0)
                    } else {
                        AddBabyActivity.start(context as Activity)
                    }
                }
            }
        }
    }

    override fun initData() {
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }
    override fun dismissLoading() {

    }

    /**
     * Posts an add-baby event that carries an empty BeanChildInfo to every subscriber, then closes
     * this page.
     */
    override fun showNoData() {
        var addBabySuccessEventBus = AddBabySuccessEventBus(BeanChildInfo())
        EventBus.getDefault().post(addBabySuccessEventBus)
        finish()
    }

    /**
     * 登录页关闭时结束当前页
     * @param eventBus
     */
    @Subscribe
    fun onOpenPageEventBus(eventBus: FinishLoginInPageEventBus?) {
        // Any non-null login-close event ends the page; a null event is ignored.
        if (eventBus != null) {
            finish()
        }
    }
    /**
     * 添加宝贝成功后结束当前页
     * @param eventBus
     */
    @Subscribe
    fun addBabySuccessEventBus(eventBus: AddBabySuccessEventBus) {
        finish()
    }
    override fun showLoading() {

    }
}
