/*
 * Reads the poetryId extra, creates and attaches PoetryDetailPresenter, then asks it for that
 * poem; showPoetryDetail draws the answer. initData needs both poetryId and the presenter, so it
 * has to run after initView and initWidget have set them. showError shows the loading dialog,
 * showEmpty and hideLoading dismiss it, and showLoading only shows a toast.
 */
package com.obdetix.jiazhangbiji.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.PoetryDetailBean
import com.obdetix.jiazhangbiji.contract.PoetryDetailView
import com.obdetix.jiazhangbiji.presenter.PoetryDetailPresenter
import com.obdetix.jiazhangbiji.utils.ClickUtils
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils
import com.obdetix.jiazhangbiji.utils.ToastUtils
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction
import com.obdetix.jiazhangbiji.view.RoundedImageView

/**
 * 诗词详情：cover, name, dynasty and author, the text, and how many have clocked in on it.
 */
class PoetryDetailActivity : BaseActivity(), PoetryDetailView {

    /**
     * Nullable, so the ?. calls do nothing while it has not been created.
     */
    private var presenter: PoetryDetailPresenter? = null
    private var poetryId = ""

    companion object {
        fun start(context: Context?, view: View?, poetryId: Int) {
            // The Int form turns the id into a String and goes through the same 700 ms fast-click
            // check.
            start(context, view, poetryId.toString())
        }

        fun start(context: Context?, view: View?, poetryId: String?) {
            if (ClickUtils.isFastClick(view, 700)) {
                return
            }
            val intent = Intent(context, PoetryDetailActivity::class.java)
            intent.putExtra("poetryId", poetryId)
            context?.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_poetry_detail
    }

    override fun getPageName(): String {
        return "诗词详情页"
    }

    override fun initView() {
        // A missing extra becomes "", and that value is still sent to the presenter.
        poetryId = intent.getStringExtra("poetryId") ?: ""
    }

    override fun initWidget() {
        presenter = PoetryDetailPresenter(this)
        presenter?.attachView(this)
    }

    override fun initData() {
        presenter?.loadPoetryDetail(poetryId)
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_poetry_detail_back).setOnClickAction { finish() }
    }

    override fun showPoetryDetail(poetryDetailBean: PoetryDetailBean?) {
        // Nothing is drawn when the bean or its poetryInfo is null.
        val info = poetryDetailBean?.poetryInfo ?: return
        findViewById<TextView>(R.id.tv_poetry_detail_name).text = info.poetryName
        findViewById<TextView>(R.id.tv_poetry_detail_author).text =
            if (ParagraphTextUtils.isBlank(info.dynasty)) info.author else String.format("[%s] ", info.dynasty) + info.author
        // The poem's text comes from the outer bean; every other field comes from poetryInfo.
        findViewById<TextView>(R.id.tv_poetry_detail_content).text = poetryDetailBean.content
        findViewById<TextView>(R.id.tv_poetry_detail_num).text = String.format("已有 %d 人打卡", info.readNum)
        GlideImageUtils.loadThumbnailImage(this, info.coverImg, findViewById<RoundedImageView>(R.id.riv_poetry_detail_cover), 5, 90)
    }

    /**
     * The presenter calls this when the request fails.
     */
    override fun showLoading() {
        ToastUtils.showAppToast("诗词加载失败")
    }

    override fun hideLoading() {
        dismissLoading()
    }

    override fun showError() {
        showLoadingDialog()
    }

    override fun showEmpty() {
        dismissLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is detached only after super.onDestroy has run.
        presenter?.detachView()
    }
}
