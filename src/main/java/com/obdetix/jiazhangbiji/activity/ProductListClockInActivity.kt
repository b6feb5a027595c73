/*
 * Fetches the whole clock-in product list once through ProductSearchPresenter and narrows it on
 * the device as the user types. showProductList gives the adapter both its unfiltered source and a
 * separate copy to display. Each text change runs the adapter's filter with the trimmed text.
 * Tapping a row passes that product, or no product for the "0" entry, to ClockInActivity, and a
 * ClockFinishCloseEventBus event closes this screen.
 */
package com.obdetix.jiazhangbiji.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.adapter.ProductSearchAdapter
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.BookDataBean
import com.obdetix.jiazhangbiji.bean.ClockFinishCloseEventBus
import com.obdetix.jiazhangbiji.bean.ClockInTypeBean
import com.obdetix.jiazhangbiji.bean.ProductListBean
import com.obdetix.jiazhangbiji.contract.ProductListView
import com.obdetix.jiazhangbiji.presenter.ProductSearchPresenter
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils
import com.obdetix.jiazhangbiji.utils.ToastUtils
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 产品打卡：the products that can be clocked in on, filtered as the name is typed. Picking one (or
 * "其他产品" when nothing matches) goes on to clock in.
 */
class ProductListClockInActivity : BaseActivity(), ProductListView, ProductSearchAdapter.NoResultListener {

    private var clockInType: ClockInTypeBean? = null
    private var isShowCover = false
    /**
     * Stays "0" unless the intent carries a non-blank childId.
     */
    private var childId = "0"
    /**
     * Created along with the activity, so initView can wire it before any data arrives.
     */
    private val adapter = ProductSearchAdapter()
    private var presenter: ProductSearchPresenter? = null

    companion object {
        @JvmOverloads
        fun start(context: Context?, bean: ClockInTypeBean?, isShowCover: Boolean = false, childId: String? = "0") {
            val intent = Intent(context, ProductListClockInActivity::class.java)
            intent.putExtra("TYPE", bean)
            intent.putExtra("showCover", isShowCover)
            intent.putExtra("childId", childId)
            context?.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_product_list_clock_in
    }

    override fun getPageName(): String {
        return "产品打卡列表页"
    }

    override fun initView() {
        // Pairs with the unregister in onDestroy; clockFinish only receives events after this
        // call.
        EventBus.getDefault().register(this)
        if (intent.getSerializableExtra("TYPE") != null) {
            clockInType = intent.getSerializableExtra("TYPE") as ClockInTypeBean
        }
        isShowCover = intent.getBooleanExtra("showCover", false)
        if (!ParagraphTextUtils.isBlank(intent.getStringExtra("childId"))) {
            childId = intent.getStringExtra("childId").toString()
        }
        findViewById<TextView>(R.id.tv_product_clock_in_title).text = clockInType?.typeName ?: "产品打卡"
        adapter.noResultListener = this
        val rv = findViewById<RecyclerView>(R.id.rv_product_clock_in)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
    }

    override fun initWidget() {
        presenter = ProductSearchPresenter(this)
        presenter?.attachView(this)
    }

    override fun initData() {
        // Only this request goes to the server; typing afterwards filters locally.
        presenter?.searchProducts("")
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_product_clock_in_back).setOnClickAction { finish() }
        findViewById<EditText>(R.id.et_product_clock_in_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Filtering runs on every edit, with surrounding spaces trimmed.
                adapter.filter.filter(s.toString().trim())
            }
        })
        adapter.setOnItemClickListener { _, _, position ->
            val product = adapter.getItem(position) as ProductListBean
            // "其他产品" (id "0") clocks in without a product.
            val books = if ("0" == product.productId) null
            else arrayListOf(BookDataBean(product.productId, product.productName, product.productLogo, "", 0))
            // A real product becomes a one-book list with an empty author; the clock-in type,
            // cover flag and child id come from this screen's intent.
            ClockInActivity.start(this as Activity, books, clockInType, ClockInActivity.getRequestCode(), isShowCover, childId)
        }
    }

    override fun showProductList(productList: ArrayList<ProductListBean>?) {
        // A null reply is treated as an empty list.
        val list = productList ?: arrayListOf()
        adapter.setOriginalValues(list)
        // The displayed list is a new ArrayList, so the two lists are separate objects and changes
        // to the shown one do not reach the source.
        adapter.setNewData(ArrayList(list))
    }

    override fun onNoResult() {
    }

    override fun showLoading() {
        // Tells the user that the product list failed to load.
        ToastUtils.showAppToast("产品加载失败")
    }

    override fun hideLoading() {
    }

    override fun showError() {
        // Shows the loading dialog; showEmpty dismisses it.
        showLoadingDialog()
    }

    override fun showEmpty() {
        dismissLoading()
    }

    @Subscribe
    fun clockFinish(eventBus: ClockFinishCloseEventBus) {
        // Closes the list once a clock-in has finished.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Unregisters so no close event reaches a destroyed screen, then detaches the presenter.
        presenter?.detachView()
    }
}
