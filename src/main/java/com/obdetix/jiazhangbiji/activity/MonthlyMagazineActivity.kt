/*
 * Reads month, child id and title from the intent, asks MonthlyInfoPresenter for that month's
 * report, and shows the section list through MonthlyMultiAdapter in a RecyclerView. The presenter
 * answers through two callbacks: showMonthlyInfo may set the title from the report, and
 * showMonthlyInfoList fills the rows. The presenter is made and attached in initWidget, then used
 * by initData, and detached in onDestroy.
 */
package com.obdetix.jiazhangbiji.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.adapter.monthly.MonthlyMultiAdapter
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.MonthlyInfoBean
import com.obdetix.jiazhangbiji.contract.MonthlyInfoView
import com.obdetix.jiazhangbiji.presenter.MonthlyInfoPresenter
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction

/**
 * 月度杂志：a child's report of one month (clock-ins, achievements, books, poems, piano and rope
 * skipping), one row per section.
 */
class MonthlyMagazineActivity : BaseActivity(), MonthlyInfoView {

    private var presenter: MonthlyInfoPresenter? = null
    private var adapter: MonthlyMultiAdapter? = null
    private var month = ""
    private var childId = ""

    companion object {
        /**
         * month is "yyyy-MM"; an empty month asks for the current one.
         */
        fun start(context: Context?, month: String?, childId: String?, title: String?) {
            val intent = Intent(context, MonthlyMagazineActivity::class.java)
            intent.putExtra("month", month)
            intent.putExtra("childId", childId)
            intent.putExtra("title", title)
            context?.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_monthly_magazine
    }

    override fun getPageName(): String {
        return "月度杂志页"
    }

    override fun initView() {
        // Missing extras become empty strings, so the presenter gets "" for the month or child id
        // rather than null.
        month = intent.getStringExtra("month") ?: ""
        childId = intent.getStringExtra("childId") ?: ""
        val title = intent.getStringExtra("title")
        // A blank or missing title shows 月度报告 at first, and showMonthlyInfo may later replace it
        // with the report month.
        findViewById<TextView>(R.id.tv_monthly_title).text = if (ParagraphTextUtils.isBlank(title)) "月度报告" else title
        adapter = MonthlyMultiAdapter(this)
        val rv = findViewById<RecyclerView>(R.id.rv_monthly)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
    }

    override fun initWidget() {
        presenter = MonthlyInfoPresenter(this)
        presenter?.attachView(this)
    }

    override fun initData() {
        presenter?.loadMonthlyInfo(childId, month)
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_monthly_back).setOnClickAction { finish() }
    }

    override fun showMonthlyInfo(monthlyInfo: MonthlyInfoBean) {
        // Only when the caller gave no title and the report has userInfo is the title rebuilt as
        // the reportMonth followed by " 月度报告".
        if (ParagraphTextUtils.isBlank(intent.getStringExtra("title")) && monthlyInfo.userInfo != null) {
            findViewById<TextView>(R.id.tv_monthly_title).text = monthlyInfo.userInfo.reportMonth + " 月度报告"
        }
    }

    override fun showMonthlyInfoList(monthlyInfoList: ArrayList<MonthlyInfoBean>) {
        // The whole list is handed to the adapter, one entry per section row.
        adapter?.setList(monthlyInfoList)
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
