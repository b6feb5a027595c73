/*
 * Shows a child's achievement poster from one presenter request. The intent's birthday and avatar
 * fill the header at once, initData asks for childId, and showAchievementShow overwrites the
 * header, count and grid with the reply. The reply's child id and nick are kept because an item
 * tap passes them to the detail page. A tap before the reply therefore carries the intent's id and
 * an empty nick. The presenter is created and attached in initWidget and detached in onDestroy.
 */
package com.obdetix.jiazhangbiji.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.adapter.AchievementImageAdapter
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.AchievementInfoBean
import com.obdetix.jiazhangbiji.bean.AchievementShowBean
import com.obdetix.jiazhangbiji.contract.AchievementShowView
import com.obdetix.jiazhangbiji.presenter.AchievementShowPresenter
import com.obdetix.jiazhangbiji.utils.ClickUtils
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils
import com.obdetix.jiazhangbiji.utils.ToastUtils
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction
import com.obdetix.jiazhangbiji.view.RoundedImageView

/**
 * 成就展示（成就海报）：a child's head, name and birthday and the achievements it has lit. A tap on
 * an achievement opens its detail.
 */
class AchievementShowActivity : BaseActivity(), AchievementShowView {

    private var presenter: AchievementShowPresenter? = null
    private val adapter = AchievementImageAdapter()
    /**
     * Starts as the intent's id, possibly empty. The reply's child then overwrites it, so later
     * taps use the id the server resolved.
     */
    private var childId = ""
    private var childNick = ""

    companion object {
        /**
         * childId may be empty: the first child of the logged-in user is shown then. birthday and
         * avatarUrl are shown until the reply brings the child's own.
         */
        fun start(context: Context?, view: View?, childId: String?, birthday: String?, avatarUrl: String?) {
            // A second tap on the same view within 700 ms is ignored, so the page does not open
            // twice.
            if (ClickUtils.isFastClick(view, 700)) {
                return
            }
            val intent = Intent(context, AchievementShowActivity::class.java)
            intent.putExtra("childId", childId)
            intent.putExtra("birthday", birthday)
            intent.putExtra("avatarUrl", avatarUrl)
            context?.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_achievement_show
    }

    override fun getPageName(): String {
        return "成就展示页"
    }

    override fun initView() {
        childId = intent.getStringExtra("childId") ?: ""
        findViewById<TextView>(R.id.tv_achievement_show_birthday).text = intent.getStringExtra("birthday")
        // A blank avatar URL leaves the head view as the layout set it.
        if (!ParagraphTextUtils.isBlank(intent.getStringExtra("avatarUrl"))) {
            GlideImageUtils.loadThumbnailUserHead(this, intent.getStringExtra("avatarUrl"), findViewById<RoundedImageView>(R.id.riv_achievement_show_head), 70)
        }
        val rv = findViewById<RecyclerView>(R.id.rv_achievement_show)
        rv.layoutManager = GridLayoutManager(this, 3)
        rv.adapter = adapter
    }

    override fun initWidget() {
        presenter = AchievementShowPresenter(this)
        presenter?.attachView(this)
    }

    override fun initData() {
        presenter?.loadAchievementShow(childId)
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_achievement_show_back).setOnClickAction { finish() }
        adapter.setOnItemClickListener { _, view, position ->
            val bean = adapter.getItem(position) as AchievementInfoBean
            AchievementInfoActivity.start(this, view, childId, childNick, bean.achievementId)
        }
    }

    override fun showAchievementShow(bean: AchievementShowBean?) {
        // A null reply leaves everything as the intent set it.
        if (bean == null) {
            return
        }
        val child = bean.childInfo
        if (child != null) {
            childId = child.childId
            childNick = child.childNick
            findViewById<TextView>(R.id.tv_achievement_show_name).text = child.childNick
            // A blank birthday from the server keeps the one passed in the intent.
            if (!ParagraphTextUtils.isBlank(child.birthdayStr)) {
                findViewById<TextView>(R.id.tv_achievement_show_birthday).text = child.birthdayStr
            }
            GlideImageUtils.loadThumbnailUserHead(this, child.childHeadImg, findViewById<RoundedImageView>(R.id.riv_achievement_show_head), 70)
        }
        // The count is the server's achievementNum and is not derived from the list. A value of 5
        // shows 已点亮5个成就.
        findViewById<TextView>(R.id.tv_achievement_show_num).text = String.format("已点亮%d个成就", bean.achievementNum)
        val list = bean.list
        // A missing or empty list shows the empty hint and clears the grid, so a second reply
        // cannot leave old rows behind.
        if (ObjectUtils.isNotEmpty(list)) {
            findViewById<TextView>(R.id.tv_achievement_show_empty).visibility = View.GONE
            adapter.setList(list)
        } else {
            findViewById<TextView>(R.id.tv_achievement_show_empty).visibility = View.VISIBLE
            adapter.setList(null)
        }
    }

    /**
     * The presenter calls this when the request fails.
     */
    override fun showLoading() {
        ToastUtils.showAppToast("成就加载失败")
    }

    override fun showError() {
        showLoadingDialog()
    }

    override fun showEmpty() {
        dismissLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
    }
}
