/*
 * Guide screen that lists school-age choices and submits the one the user taps. The presenter is
 * attached as the SchoolAgeView in init, asked to load ages in initView, and detached in
 * onDestroy. Its callbacks either fill the list or, when there are no ages, jump straight to the
 * topic guide. Loading callbacks map onto the base activity's loading dialog.
 */
package com.obdetix.jiazhangbiji.activity

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.adapter.GuideAgeAdapter
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.SchoolAgeBean
import com.obdetix.jiazhangbiji.contract.SchoolAgeView
import com.obdetix.jiazhangbiji.presenter.SchoolAgeListPresenter
import com.obdetix.jiazhangbiji.utils.Analytics
import com.obdetix.jiazhangbiji.utils.ClickUtils
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.ext.startActivity
import kotlinx.android.synthetic.main.activity_guide_age.*

class GuideAgeActivity : BaseActivity(), SchoolAgeView {
    private val adapterDelegate = lazy { GuideAgeAdapter() }
    private val adapter: GuideAgeAdapter by adapterDelegate
    // Backing copy of the ages shown; item clicks index into it, so it must stay in step with the
    // adapter's data.
    private val list = ArrayList<SchoolAgeBean>()
    private val presenterDelegate = lazy { SchoolAgeListPresenter(context) }
    private val presenter: SchoolAgeListPresenter by presenterDelegate

    companion object {
        /**
         * A null context does nothing, and the view is only used for the repeat-tap check.
         */
        fun start(context: Context?, view: View?) {
            // Ignore repeated taps within 700 ms
            if (ClickUtils.isFastClick(view, 700L)) {
                return
            }
            if (context != null) {
                context.startActivity(GuideAgeActivity::class.java)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_guide_age

    override fun init() {
        presenter.attachView(this)
    }

    override fun initData() {
    }

    // The list is cleared first, but on empty data the adapter is neither attached nor updated, so
    // the RecyclerView keeps whatever it showed before. Adapter and layout manager are set again
    // on every non-empty call.
    override fun showSchoolAges(data: List<SchoolAgeBean>) {
        list.clear()
        if (ObjectUtils.isNotEmpty(data) && !data.isEmpty()) {
            list.addAll(data)
            rv_age.adapter = adapter
            rv_age.layoutManager = LinearLayoutManager(context)
            adapter.setList(list)
        }
    }

    // Finishing here takes the age page out of the back stack once the topic guide opens.
    override fun showNoSchoolAge() {
        GuideTopicActivity.start(context, null)
        finish()
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun dismissLoading() {
        hideLoading()
    }

    override fun initListener() {
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (ClickUtils.isFastClick(view, 700L)) {
                    return
                }
                // The position is used directly as an index into list, which holds the same items
                // passed to the adapter.
                presenter.submitAgeConfig(
                    list[position].id
                )
            }
        })
    }

    override fun initView() {
        presenter.loadSchoolAges()
    }

    // Back navigation is disabled on this guide page
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onPageName(): String = ""

    override fun onResume() {
        super.onResume()
        Analytics.initZhuge(this, "引导页-年龄")
    }
}
