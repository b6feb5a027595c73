/*
 * Loads the condition groups first, then pages the product list using the chosen id of each of the
 * five condition types. showProductConditions keeps the groups in conditions, applies tabId,
 * builds the subject row and the filter panel over the same choice objects, and then starts from
 * page 1. Taps in either view go to onConditionSelected, which rewrites the isSelect flags and
 * restarts the list. Each page arrives in showNewProducts, which adds it to products and moves
 * page forward, and load-more asks for that page with the current filters. reloadData repeats the
 * step that failed: the conditions when none have arrived, otherwise the products.
 */
package com.obdetix.jiazhangbiji.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.adapter.ConditionFilterAdapter
import com.obdetix.jiazhangbiji.adapter.ProductConditionAdapter
import com.obdetix.jiazhangbiji.adapter.ProductListAdapter2
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.ItemProductListBean
import com.obdetix.jiazhangbiji.bean.NewProductListBean
import com.obdetix.jiazhangbiji.bean.ProductAllConditionBean
import com.obdetix.jiazhangbiji.bean.ProductConditionBean
import com.obdetix.jiazhangbiji.bean.ProductConditionListBean
import com.obdetix.jiazhangbiji.contract.ProductListingView
import com.obdetix.jiazhangbiji.presenter.ProductListPresenter
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 荐读发现页: every product, filtered by the conditions of app_v2/product/conditions (age, subject,
 * product type, order, first letter) and paged by app_v2/product/selectRes. The subject row sits
 * on top; the 筛选 panel shows every condition. tabId, when given, preselects a subject.
 */
class NewProductListActivity : BaseActivity(), ProductListingView {

    private lateinit var presenter: ProductListPresenter
    /**
     * Subject id from the tab_id extra. When it is blank, the subjects keep whatever selection the
     * condition answer carried.
     */
    private var tabId: String? = null

    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var filterList: RecyclerView
    private lateinit var errorView: LinearLayout

    /**
     * Every loaded page, in order. It is cleared when a page-1 answer arrives, and the whole list
     * goes to the adapter each time.
     */
    private val products = ArrayList<ItemProductListBean>()
    private lateinit var productAdapter: ProductListAdapter2
    /**
     * Both adapters are built in showProductConditions, so they stay null until the conditions
     * have loaded.
     */
    private var subjectAdapter: ProductConditionAdapter? = null
    private var filterAdapter: ConditionFilterAdapter? = null
    /**
     * The adapters draw the choice objects inside these groups, so setting isSelect here changes
     * what they show after notifyDataSetChanged.
     */
    private var conditions = ArrayList<ProductAllConditionBean>()

    /** The next page to ask for; 1 restarts the list. */
    private var page = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_new_product_list
    }

    override fun onPageName(): String {
        return "NewProductListActivity"
    }

    override fun init() {
        tabId = intent.getStringExtra("tab_id")
        presenter = ProductListPresenter(this)
        presenter.attachView(this)
    }

    override fun initView() {
        refreshLayout = findViewById(R.id.srl_product_list)
        filterList = findViewById(R.id.rv_condition_filter)
        errorView = findViewById(R.id.ll_error_view)
        productAdapter = ProductListAdapter2(this)
        val productList = findViewById<RecyclerView>(R.id.rv_product_list)
        productList.layoutManager = LinearLayoutManager(this)
        productList.adapter = productAdapter
        filterList.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_product_condition).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun initListener() {
        findViewById<View>(R.id.iv_back).setOnClickAction { finish() }
        findViewById<View>(R.id.tv_filter).setOnClickAction {
            filterList.visibility = if (filterList.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        // Only load-more is enabled; a fresh list comes from reloadProducts, not from
        // pull-to-refresh.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setOnLoadMoreListener { loadProducts() }
        productAdapter.setOnItemClickListener { _, view, position ->
            NewProductDetailActivity.start(this, view, productAdapter.data[position].productId)
        }
    }

    override fun initData() {
        presenter.loadProductConditions()
    }

    override fun reloadData() {
        // Empty conditions mean the first request failed, so that request is retried; otherwise
        // only the products are fetched again, starting from page 1.
        if (conditions.isEmpty()) {
            presenter.loadProductConditions()
        } else {
            reloadProducts()
        }
    }

    override fun showProductConditions(productConditionList: ProductConditionListBean) {
        errorView.removeAllViews()
        // A null list becomes an empty one, so conditionOf finds no group and every filter is sent
        // as "".
        conditions = productConditionList.list ?: ArrayList()
        // The subject given by tabId is chosen before the first load.
        if (!ParagraphTextUtils.isBlank(tabId)) {
            // Only the choice whose id equals tabId stays chosen, and every other subject is
            // unchosen; an id that matches none leaves no subject chosen.
            conditionOf(TYPE_SUBJECT)?.conditionData?.forEach { it.isSelect = it.id == tabId }
        }
        // With no subject group, the row gets an empty list.
        val subjects = conditionOf(TYPE_SUBJECT)?.conditionData ?: ArrayList()
        subjectAdapter = ProductConditionAdapter(this, subjects)
        subjectAdapter!!.setOnItemClickListener { _, _, position ->
            onConditionSelected(TYPE_SUBJECT, position)
        }
        findViewById<RecyclerView>(R.id.rv_product_condition).adapter = subjectAdapter
        filterAdapter = ConditionFilterAdapter(this, conditions)
        filterAdapter!!.listener = object : ConditionFilterAdapter.OnConditionClickListener {
            override fun onConditionSelected(filtrateType: Int, selectedPosition: Int) {
                this@NewProductListActivity.onConditionSelected(filtrateType, selectedPosition)
            }
        }
        filterList.adapter = filterAdapter
        reloadProducts()
    }

    /**
     * A tap on a chosen choice clears it (no filter of that type); a tap on another one chooses it
     * alone. The list then restarts from page 1.
     */
    private fun onConditionSelected(conditionType: Int, position: Int) {
        val choices = conditionOf(conditionType)?.conditionData ?: return
        val wasSelected = choices[position].isSelect
        // Example: choices A, B and C with B chosen. Tapping B clears all three, and tapping C
        // leaves only C chosen.
        choices.forEachIndexed { i, choice -> choice.isSelect = i == position && !wasSelected }
        // Both views are redrawn because the subject row and the subject group in the panel hold
        // the same choice objects.
        subjectAdapter?.notifyDataSetChanged()
        filterAdapter?.notifyDataSetChanged()
        reloadProducts()
    }

    private fun conditionOf(conditionType: Int): ProductAllConditionBean? {
        // The first group of that type wins; any later group with the same type is ignored.
        return conditions.firstOrNull { it.conditionType == conditionType }
    }

    /** The id of the chosen choice of a condition, or "" when none is chosen. */
    private fun selectedId(conditionType: Int): String {
        // If more than one choice is flagged, the first one is sent.
        val choice: ProductConditionBean? = conditionOf(conditionType)?.conditionData?.firstOrNull { it.isSelect }
        return choice?.id ?: ""
    }

    private fun reloadProducts() {
        // Resetting page also makes showNewProducts drop the old rows when the answer arrives.
        page = 1
        loadProducts()
    }

    private fun loadProducts() {
        // The flags are read again on every request, so a load-more sends whatever is chosen at
        // that moment. The ids go in the order age, subject, product type, order, first letter.
        presenter.loadNewProducts(
            selectedId(TYPE_AGE), selectedId(TYPE_SUBJECT), selectedId(TYPE_PRODUCT_TYPE),
            selectedId(TYPE_ORDER), selectedId(TYPE_FIRST_CHAR), page
        )
    }

    override fun showNewProducts(newProductList: NewProductListBean) {
        errorView.removeAllViews()
        if (page == 1) {
            products.clear()
        }
        if (!ObjectUtils.isEmpty(newProductList.list)) {
            products.addAll(newProductList.list)
        }
        productAdapter.setList(products)
        // Example: currentPage 3 of totalPages 3 turns load-more off, while 2 of 3 leaves it on.
        refreshLayout.setNoMoreData(newProductList.currentPage >= newProductList.totalPages)
        // This happens only when no page so far has returned any product.
        if (products.isEmpty()) {
            val nullView = getDefaultNullView()
            nullView.setNotFoundText()
            replaceLayoutContent(errorView, nullView)
        }
        // The next request asks for the page after the one the server returned, e.g. 2 after page
        // 1, rather than counting requests.
        page = newProductList.currentPage + 1
    }

    /** A request has started. */
    override fun showError() {
        showLoadingDialog()
    }

    /** A request has ended, with or without an answer. */
    override fun showEmpty() {
        dismissLoading()
        // Stops the load-more spinner whether or not the request succeeded.
        refreshLayout.finishLoadMore()
    }

    /** A request failed: the failed view offers a reload. */
    override fun showLoading() {
        replaceLayoutContent(errorView, getDefaultFailedView())
    }

    override fun hideLoading() {
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    companion object {
        /**
         * Compared with ProductAllConditionBean.conditionType to find each group.
         */
        private const val TYPE_AGE = 1
        private const val TYPE_SUBJECT = 2
        private const val TYPE_PRODUCT_TYPE = 3
        private const val TYPE_ORDER = 4
        private const val TYPE_FIRST_CHAR = 5

        /**
         * Has no fast-click check, unlike the detail screen's start.
         */
        fun start(context: Context?, tabId: String?) {
            val intent = Intent(context, NewProductListActivity::class.java)
            intent.putExtra("tab_id", tabId)
            context?.startActivity(intent)
        }
    }
}
