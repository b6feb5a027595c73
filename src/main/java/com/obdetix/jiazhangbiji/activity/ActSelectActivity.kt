/*
 * Lists featured activities from ActSelectPresenter. A tap reports an unread item as opened and
 * follows the item's deep link. The rows live in one ArrayList shared with the adapter and
 * refilled in place by showActSelect. readingItem remembers the tapped item until the presenter
 * confirms, and only then does its read flag change.
 */
package com.obdetix.jiazhangbiji.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.adapter.ActSelectAdapter
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.ActSelectBean
import com.obdetix.jiazhangbiji.bean.ActSelectItemBean
import com.obdetix.jiazhangbiji.contract.ActSelectView
import com.obdetix.jiazhangbiji.presenter.ActSelectPresenter
import com.obdetix.jiazhangbiji.utils.ClickUtils
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.UriRouter
import com.obdetix.jiazhangbiji.view.SecondTitleView

/**
 * 活动精选：the featured activities, newest first. Opening an unread one marks it read on the server.
 */
class ActSelectActivity : BaseActivity(), ActSelectView {

    companion object {
        fun start(context: Context?, view: View?) {
            // Taps on the same view within 700 ms are ignored, so the page is not opened twice.
            if (ClickUtils.isFastClick(view, 700)) return
            context?.startActivity(Intent(context, ActSelectActivity::class.java))
        }
    }

    private val activities = ArrayList<ActSelectItemBean>()
    /**
     * The adapter gets this same list object, so the rows change by clearing and refilling
     * activities and then calling notifyDataSetChanged.
     */
    private val adapter by lazy { ActSelectAdapter(activities) }
    private val presenter by lazy { ActSelectPresenter(context) }
    /**
     * Only one item is pending at a time. A later unread tap replaces it, and the confirmation
     * clears it.
     */
    private var readingItem: ActSelectItemBean? = null
    private lateinit var stateContainer: LinearLayout

    override fun getLayoutId(): Int {
        return R.layout.activity_act_select
    }

    override fun initView() {
        val titleView = findViewById<SecondTitleView>(R.id.act_select_title)
        titleView.setTitle(R.string.act_select_title)
        titleView.setOnClickListener(SecondTitleView.CloseClickListener { finish() })
        stateContainer = findViewById(R.id.ll_container)
        val recyclerView = findViewById<RecyclerView>(R.id.rv_act_select)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    override fun initData() {
        presenter.attachView(this)
        presenter.loadActSelect()
    }

    override fun initListener() {
        adapter.setOnItemClickListener { _, view, position ->
            val item = activities[position]
            // Unread items without an activityId are not reported. The deep link is followed right
            // away whether or not a report went out, without waiting for the answer.
            if (!item.hasRead && ObjectUtils.isNotEmpty(item.activityId)) {
                readingItem = item
                presenter.signUpActivity(item.activityId)
            }
            if (ObjectUtils.isNotEmpty(item.deepLink)) {
                UriRouter.openUri(context, view, Uri.parse(item.deepLink))
            }
        }
    }

    override fun reloadData() {
        presenter.loadActSelect()
    }

    override fun showActSelect(actSelect: ActSelectBean?) {
        // The state view is cleared first, so a reload after a failure removes the failed view
        // before the rows appear.
        stateContainer.removeAllViews()
        stateContainer.visibility = View.GONE
        activities.clear()
        actSelect?.list?.let { activities.addAll(it) }
        adapter.notifyDataSetChanged()
        if (activities.isEmpty()) {
            // A null reply or a null list counts as empty and shows the empty view.
            showStateView(stateContainer, nullView)
        }
    }

    /** The presenter calls this once the activity is marked read on the server. */
    override fun dismissActSelect() {
        // Only the local flag changes, with no reload, and the adapter redraws the row from it.
        readingItem?.hasRead = true
        readingItem = null
        adapter.notifyDataSetChanged()
    }

    /** The presenter calls this when the list request fails. */
    override fun showLoading() {
        showStateView(stateContainer, failedView)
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
        presenter.detachView()
        super.onDestroy()
    }
}
