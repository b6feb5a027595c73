/*
 * Shows a product list with an optional banner header, a letter side bar for jumping through it,
 * and a search overlay; tapping a product in either list opens PublishShortReviewActivity with
 * that item. The presenter is created and attached in init and detached in onDestroy, and its data
 * arrives through the HomeBannerView overrides. showHomeSlides fills the side bar, the main
 * adapter and the search adapter's source list, while showBanners adds the banner header. Typing
 * filters the search adapter and toggles the result list. Back clears a non-blank query before it
 * closes the screen.
 */
package com.obdetix.jiazhangbiji.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.adapter.ProductListAdapter
import com.obdetix.jiazhangbiji.adapter.ProductSearchAdapter
import com.obdetix.jiazhangbiji.contract.HomeBannerView
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.BeanBannerInfo
import com.obdetix.jiazhangbiji.bean.ProductListBean
import com.obdetix.jiazhangbiji.presenter.ProductListPresenter
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils
import com.obdetix.jiazhangbiji.utils.MiscUtils
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction
import com.obdetix.jiazhangbiji.utils.preventkeyboardblock.KeyboardUtils
import com.obdetix.jiazhangbiji.view.widget.SlideBar

class ProductListActivity : BaseActivity(), HomeBannerView {

    /**
     * Main list; the banner header, once added, sits ahead of the products, so side-bar positions
     * are offset by headerLayoutCount.
     */
    private var adapter = ProductListAdapter(this)

    /**
     * Null until getHeader runs, so the safe calls in onPause and onResume do nothing before
     * banners arrive.
     */
    private var bannerView: ConvenientBanner<BeanBannerInfo>? = null
    /**
     * Holds the full product list as the source its filter searches, and is shown in the separate
     * result RecyclerView.
     */
    private val searchProductAdapter = ProductSearchAdapter()
    /**
     * Set in init; calling initData, reLoadData or onDestroy before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mProductListPresenter: ProductListPresenter

    override fun getLayoutId(): Int {
        return R.layout.activity_product_list
    }

    override fun onPageName(): String {
        return ""
    }

    override fun init() {
        mProductListPresenter = ProductListPresenter(this)
        mProductListPresenter.attachView(this)
    }

    override fun reLoadData() {
        super.reLoadData()
        // Reruns the list request after the base reload handling.
        initData()
    }

    override fun showHomeSlides(
        mSlideBeans: ArrayList<SlideBar.SlideBarItem>,
        mProductListBeans: ArrayList<ProductListBean>
    ) {
        // Clears any failure or empty view from an earlier attempt; an empty list then shows the
        // empty view and leaves the side bar and both adapters unchanged.
        findViewById<LinearLayout>(R.id.error_view).removeAllViews()
        if (ObjectUtils.isEmpty(mProductListBeans)) {
            emptyData()
            return
        }
        val mProductSlideBar = findViewById<SlideBar>(R.id.product_list_slb)
        mProductSlideBar.setLetters(mSlideBeans)
        adapter.setList(mProductListBeans)
        // The search adapter gets the same list, so searches cover every product, not only visible
        // rows.
        searchProductAdapter.setOriginalValues(mProductListBeans)
    }

    override fun showBanners(bannerList: ArrayList<BeanBannerInfo>) {
        // Adds the header only once; a later banner list, for example after a reload, is ignored
        // while a header exists.
        if (adapter.headerLayoutCount == 0) {
            val headerView = getHeader(bannerList)
            adapter.addHeaderView(headerView)
        }
    }

    private fun getHeader(b: ArrayList<BeanBannerInfo>): View {
        val header = View.inflate(this, R.layout.item_product_list_banner, null)
        bannerView = header.findViewById<View>(R.id.cb_banner) as ConvenientBanner<BeanBannerInfo>
        bannerView!!.setPages(
            object : CBViewHolderCreator<ImageHolderView> {
                override fun createHolder(): ImageHolderView {
                    return ImageHolderView()
                }
            }, b
        )
        // With two or more banners, indicators are shown and pages loop and turn every 3000 ms;
        // with one or none, looping is turned off and no indicator is set.
        when {
            b.size > 1 -> {
                bannerView!!.run {
                    setPageIndicator(intArrayOf(R.drawable.icon_indicator_normal, R.drawable.icon_indicator_press))
                    setPageIndicatorAlign(
                        ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL
                    )

                    startTurning(3000)
                    setCanLoop(true)
                }

            }
            else -> {
                bannerView!!.setCanLoop(false)
            }
        }

        // A tap opens the banner's bannerContent through MiscUtils.openUrl; blank content does
        // nothing.
        bannerView!!.setOnItemClickListener { position ->
            b[position].let {
                if (ParagraphTextUtils.isBlank(it.bannerContent)) {
                    return@let
                }
                MiscUtils.openUrl(mContext, null, b[position].bannerContent)
            }
        }

        return header
    }

    /**
     * Creates one view per banner page: createView inflates the layout and keeps its ImageView,
     * and UpdateUI loads imgUrl into that ImageView, so it relies on createView having run first.
     */
    inner class ImageHolderView : Holder<BeanBannerInfo> {

        private var imageView: ImageView? = null

        override fun createView(context: Context?): View {
            val view = View.inflate(context, R.layout.item_product_list_banner_img, null)
            imageView = view.findViewById<View>(R.id.product_list_banner_img) as ImageView
            return view
        }

        override fun UpdateUI(context: Context?, position: Int, data: BeanBannerInfo?) {
            GlideImageUtils.loadImage(
                context@ context,
                data@ data?.imgUrl,
                imageView@ imageView
            )
        }
    }

    /**
     * 没有搜索结果
     */
    fun getFooter(): View {
        // Inflates a new footer on each call; it is added under search results when the filter
        // reports no match.
        return View.inflate(this, R.layout.item_product_list_footer, null)
    }

    /**
     * The failure and empty views both replace the content of error_view, which showHomeSlides
     * clears on the next delivery.
     */
    override fun failData() {
        replaceLayoutContent(
            findViewById<LinearLayout>(R.id.error_view),
            getDefaultFailedView()
        )
    }

    override fun emptyData() {
        val mNotViewProduct = getDefaultNullView()
        mNotViewProduct.setNotFoundText()
        replaceLayoutContent(
            findViewById<LinearLayout>(R.id.error_view),
            mNotViewProduct
        )
    }

    // The list request has started (showError), ended (showEmpty), failed (showLoading) or come
    // back empty (hideLoading).
    override fun showError() {
        showLoadingDialog()
    }

    override fun showEmpty() {
        hideLoadingDialog()
    }

    override fun showLoading() {
        failData()
    }

    override fun hideLoading() {
        emptyData()
    }

    override fun initData() {
        // Starts the product list request through the presenter.
        mProductListPresenter.loadProductList()
    }

    override fun initListener() {
        //返回监听
        setOnClickAction(findViewById<ImageView>(R.id.iv_back)) {
            // Same rule as onBackPressed: a blank query closes the screen, otherwise the query is
            // cleared, and the text watcher then hides the result list.
            if (ParagraphTextUtils.isBlank(findViewById<EditText>(R.id.search_content).text.toString())) {
                finish()
                return@setOnClickAction
            }
            findViewById<EditText>(R.id.search_content).text =
                Editable.Factory.getInstance().newEditable("")
        }

        // The side-bar item's position indexes the product list; adding headerLayoutCount skips
        // the banner, so position 5 with one header scrolls to adapter row 6.
        findViewById<SlideBar>(R.id.product_list_slb).setOnTouchLetterChangeListenner { touchFinished, selectItem ->
            findViewById<RecyclerView>(R.id.product_list_rlv).scrollToPosition(selectItem.position + adapter.headerLayoutCount)
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as ProductListBean
            PublishShortReviewActivity.start(this,item)
        }

        // Uses the search adapter's own data, so the position refers to the filtered list, not the
        // main one.
        searchProductAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as ProductListBean
            PublishShortReviewActivity.start(this,item)
        }

        findViewById<EditText>(R.id.search_content).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // A blank query removes the no-result footer and hides the result overlay; any
                // other text shows it.
                if (ParagraphTextUtils.isBlank(editable.toString())) {
                    if (searchProductAdapter.footerLayoutCount != 0) {
                        searchProductAdapter.removeAllFooterView()
                    }
                    findViewById<ViewGroup>(R.id.product_list_rlv_result).visibility = View.GONE
                } else {
                    findViewById<ViewGroup>(R.id.product_list_rlv_result).visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs the adapter's filter on every text change, including when the field is
                // cleared.
                searchProductAdapter.filter.filter(text.toString())
            }
        })

        findViewById<EditText>(R.id.search_content).setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // Enter or the search key only hides the keyboard; returning false leaves the key
                // for the EditText to handle as usual, and onKey can fire for both key down and
                // key up.
                when (keyCode) {
                    KeyEvent.KEYCODE_ENTER -> {
                        KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.search_content))
                    }
                    KeyEvent.KEYCODE_SEARCH -> {
                        KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.search_content))
                    }
                }
                return false
            }
        })

        searchProductAdapter.noResultListener = object : ProductSearchAdapter.NoResultListener {
            override fun onNoResult() {
                // Adds the footer through a post on the result list, and the count check keeps
                // repeated no-result reports from stacking several footers.
                findViewById<RecyclerView>(R.id.product_list_rlv_result).post {
                    if (searchProductAdapter.footerLayoutCount == 0) {
                        searchProductAdapter.addFooterView(getFooter())
                    }
                }
            }
        }
    }

    /**
     * Both lists use vertical linear layouts; the result list stacks above the main one only when
     * the text watcher makes it visible.
     */
    override fun initView() {
        findViewById<RecyclerView>(R.id.product_list_rlv).layoutManager =
            LinearLayoutManager(this@ProductListActivity)
        findViewById<RecyclerView>(R.id.product_list_rlv).adapter = adapter
        findViewById<RecyclerView>(R.id.product_list_rlv_result).layoutManager =
            LinearLayoutManager(this@ProductListActivity)
        findViewById<RecyclerView>(R.id.product_list_rlv_result).adapter = searchProductAdapter
        // The hint asks the user to choose the product to review.
        findViewById<EditText>(R.id.search_content).hint = "选择要评价的产品"
    }

    override fun onBackPressed() {
        // Does not call super: a blank query finishes directly, otherwise back only clears the
        // search.
        if (ParagraphTextUtils.isBlank(findViewById<EditText>(R.id.search_content).text.toString())) {
            finish()
            return
        }
        findViewById<EditText>(R.id.search_content).text =
            Editable.Factory.getInstance().newEditable("")
    }

    override fun onDestroy() {
        super.onDestroy()
        mProductListPresenter.detachView()
    }

    override fun onPause() {
        super.onPause()
        // Stops banner turning while paused; onResume restarts it at 3000 ms.
        bannerView?.stopTurning()
    }

    override fun onResume() {
        super.onResume()
        bannerView?.startTurning(3000)
    }

    companion object{
        fun start(context: Context?){
            val intent = Intent(context,ProductListActivity::class.java)
            // REORDER_TO_FRONT brings an existing instance of this activity forward instead of
            // stacking a new one; a null context starts nothing.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            context?.startActivity(intent)
        }
    }
}
