/*
 * Lists the knowledge points of one category. The category id goes into the arguments in
 * newInstance and is read back in initExtras. initPresenter attaches a KnowledgeListPresenter, and
 * loadData asks it for that category's list, which arrives in showKnowledgeList. A tapped row
 * opens RepositoryInfoActivity with that row's knowledgeId.
 */
package com.obdetix.jiazhangbiji.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.activity.RepositoryInfoActivity
import com.obdetix.jiazhangbiji.adapter.KnowledgeRepositoryAdapter
import com.obdetix.jiazhangbiji.base.BaseFragment
import com.obdetix.jiazhangbiji.bean.KnowledgeListBean
import com.obdetix.jiazhangbiji.contract.KnowledgeListView
import com.obdetix.jiazhangbiji.presenter.KnowledgeListPresenter
import com.obdetix.jiazhangbiji.utils.ToastUtils

/**
 * 知识库列表：the collections of one category, one page of RepositoryListActivity.
 */
class RepositoryListFragment : BaseFragment(), KnowledgeListView {

    /**
     * Stays 0 when the arguments are missing or lack the key.
     */
    private var categoryId = 0
    private val adapter = KnowledgeRepositoryAdapter()
    private var presenter: KnowledgeListPresenter? = null

    companion object {
        fun newInstance(categoryId: Int): RepositoryListFragment {
            val fragment = RepositoryListFragment()
            val args = Bundle()
            args.putInt("categoryId", categoryId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_repository_list
    }

    override fun initExtras() {
        categoryId = arguments?.getInt("categoryId") ?: 0
    }

    override fun initView() {
        val rv = findViewById<RecyclerView>(R.id.rv_repository_list)
        rv.layoutManager = LinearLayoutManager(context)
        // The click handler below reads adapter.data by position, so it sees the rows from the
        // latest setList.
        rv.adapter = adapter
        // A row opens its knowledge point.
        adapter.setOnItemClickListener { _, view, position ->
            RepositoryInfoActivity.start(context, view, adapter.data[position].knowledgeId)
        }
    }

    override fun initPresenter() {
        presenter = KnowledgeListPresenter(requireContext())
        presenter?.attachView(this)
    }

    /**
     * presenter?. makes this a no-op if initPresenter hasn't run yet.
     */
    override fun loadData() {
        presenter?.loadKnowledgeList(categoryId)
    }

    override fun showKnowledgeList(knowledgeListBean: KnowledgeListBean) {
        // Replaces the rows instead of appending to them; the empty label then follows the
        // adapter's data and shows only when it holds no rows.
        adapter.setList(knowledgeListBean.list)
        findViewById<TextView>(R.id.tv_repository_list_empty).visibility =
            if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * The presenter calls this when the request fails.
     */
    override fun showLoading() {
        // Only a toast; the rows and the empty label stay as they were.
        ToastUtils.showAppToast("加载失败，请稍后再试")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the attach made in initPresenter.
        presenter?.detachView()
    }
}
