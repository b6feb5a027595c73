/*
 * Loads one product, chosen by the product_id extra, through ProductDetailPresenter.
 * showProductDetail keeps the answer in product and fills the header, tag row, video grid and
 * review list from it. ProductActionPresenter sends the 想用 toggle, and its showResult flips the
 * kept flag and redraws the button. Both presenters report a request's start, its end and any
 * failure through the ProductDetailView and ResultView callbacks, which show or dismiss the
 * loading dialog or swap the content of the error container. Video taps and long-review shares
 * read from the kept product and from the tapped bean.
 */
package com.obdetix.jiazhangbiji.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.adapter.ProductCategoryAdapter
import com.obdetix.jiazhangbiji.adapter.ProductLongReviewAdapter
import com.obdetix.jiazhangbiji.adapter.ProductVideoAdapter
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.ProductDetailBean
import com.obdetix.jiazhangbiji.bean.ProductDetailLongReviewsBean
import com.obdetix.jiazhangbiji.bean.ProductDetailVideoBean
import com.obdetix.jiazhangbiji.contract.ProductDetailView
import com.obdetix.jiazhangbiji.contract.ResultView
import com.obdetix.jiazhangbiji.presenter.ProductActionPresenter
import com.obdetix.jiazhangbiji.presenter.ProductDetailPresenter
import com.obdetix.jiazhangbiji.utils.ClickUtils
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils
import com.obdetix.jiazhangbiji.utils.PreferenceHelper
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction
import com.obdetix.jiazhangbiji.view.dialog.WantExperienceDialog
import com.obdetix.jiazhangbiji.view.popwindow.OperationPopupWindow

/**
 * 荐读详情页 (app_v2/product/detail): the product's header (logo, name, type, rating, description,
 * price), its impression tags and official videos, its short reviews (a strip that opens the review list) and long
 * reviews (ProductLongReviewAdapter, a long review's share icon shares it), and the 想用 mark (app_v2/product/think_use).
 */
class NewProductDetailActivity : BaseActivity(), ProductDetailView, ResultView, ProductLongReviewAdapter.OnLongReviewActionListener {

    /**
     * Created and attached in init, and detached in onDestroy before super runs.
     */
    private lateinit var detailPresenter: ProductDetailPresenter
    private lateinit var actionPresenter: ProductActionPresenter

    /**
     * Read once from the product_id extra. It is null when the extra is absent and is passed to
     * every load as it is.
     */
    private var productId: String? = null
    /**
     * The last detail that loaded. While it is null, the 想用 button and video taps do nothing.
     */
    private var product: ProductDetailBean? = null

    /**
     * Holds the failed view or the not-found view; every showProductDetail call clears it.
     */
    private lateinit var errorView: LinearLayout
    private lateinit var thinkUseView: TextView
    /**
     * Built at construction. The video and review adapters are built in initView together with
     * their listeners.
     */
    private val tagAdapter = ProductCategoryAdapter()
    private lateinit var videoAdapter: ProductVideoAdapter
    private lateinit var reviewAdapter: ProductLongReviewAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_new_product_detail
    }

    override fun onPageName(): String {
        return "NewProductDetailActivity"
    }

    override fun init() {
        productId = intent.getStringExtra("product_id")
        detailPresenter = ProductDetailPresenter(this)
        detailPresenter.attachView(this)
        actionPresenter = ProductActionPresenter(this)
        actionPresenter.attachView(this)
    }

    override fun initView() {
        errorView = findViewById(R.id.ll_error_view)
        thinkUseView = findViewById(R.id.tv_think_use)
        val tagList = findViewById<RecyclerView>(R.id.rv_product_tags)
        tagList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        tagList.adapter = tagAdapter
        videoAdapter = ProductVideoAdapter(VIDEO_COLUMNS, object : ProductVideoAdapter.VideoClickListener {
            override fun onVideoClick(position: Int, url: String) {
                // The player gets the whole officialVideo list and the tapped position, not only
                // url; a tap before any detail has loaded returns here.
                val videos = product?.officialVideo ?: return
                TikTokActivity.start(this@NewProductDetailActivity, videos, position)
            }
        })
        val videoList = findViewById<RecyclerView>(R.id.rv_official_video)
        videoList.layoutManager = GridLayoutManager(this, VIDEO_COLUMNS)
        videoList.adapter = videoAdapter
        reviewAdapter = ProductLongReviewAdapter(this)
        reviewAdapter.setClickListener(this)
        val reviewList = findViewById<RecyclerView>(R.id.rv_product_reviews)
        reviewList.layoutManager = LinearLayoutManager(this)
        reviewList.adapter = reviewAdapter
    }

    override fun initListener() {
        findViewById<View>(R.id.iv_back).setOnClickAction { finish() }
        thinkUseView.setOnClickAction {
            // Needs a loaded product and a pass from PreferenceHelper.checkLogin. The button does
            // not change here; it changes in showResult once the request answers.
            if (product != null && PreferenceHelper.checkLogin(this)) {
                actionPresenter.submitProduct(product!!.productId)
            }
        }
    }

    override fun initData() {
        detailPresenter.loadProductDetail(productId, 1)
    }

    override fun reloadData() {
        // A reload repeats the detail request with the same productId.
        initData()
    }

    override fun showProductDetail(productDetailBean: ProductDetailBean?) {
        // Cleared before the null check, so a null answer removes any error view but draws no
        // content.
        errorView.removeAllViews()
        val detail = productDetailBean ?: return
        product = detail
        findViewById<TextView>(R.id.tv_title).text = detail.productName
        GlideImageUtils.loadThumbnailImage(this, detail.productLogo, findViewById<ImageView>(R.id.riv_product_logo), 10, 64)
        findViewById<TextView>(R.id.tv_product_name).text = detail.productName
        val typeView = findViewById<TextView>(R.id.tv_product_type)
        typeView.visibility = if (ParagraphTextUtils.isBlank(detail.productTypeText)) View.GONE else View.VISIBLE
        typeView.text = detail.productTypeText
        // The bar shows half the average, as in the product lists: 9 fills 4.5 stars.
        findViewById<RatingBar>(R.id.product_ratingBar).rating = detail.avgRatings / 2f
        findViewById<TextView>(R.id.tv_product_score).text = detail.avgRatings.toString()
        findViewById<TextView>(R.id.tv_com_num).text = "${detail.totalReviewNum}人评价"
        findViewById<TextView>(R.id.tv_short_descr).text = detail.shortDescr
        val priceView = findViewById<TextView>(R.id.tv_avg_price)
        // Hidden when the price is blank or exactly "0", so "12.5" shows as 均价 ¥12.5; a value such
        // as "0.00" does not equal "0" and is shown.
        if (ParagraphTextUtils.isBlank(detail.avgPrice) || "0" == detail.avgPrice) {
            priceView.visibility = View.GONE
        } else {
            priceView.visibility = View.VISIBLE
            priceView.text = "均价 ¥${detail.avgPrice}"
        }
        tagAdapter.setList(detail.tags)
        findViewById<View>(R.id.rv_product_tags).visibility = if (ObjectUtils.isEmpty(detail.tags)) View.GONE else View.VISIBLE
        val videos: List<ProductDetailVideoBean>? = detail.officialVideo
        // A null or empty list hides the whole video section, and the adapter still receives the
        // list.
        findViewById<View>(R.id.ll_official_video).visibility = if (ObjectUtils.isEmpty(videos)) View.GONE else View.VISIBLE
        videoAdapter.setList(videos)
        showReviews(detail)
        showThinkUse()
    }

    /** The short reviews in one strip row, then the long reviews, the first one under their header and count. */
    private fun showReviews(detail: ProductDetailBean) {
        // Example: 3 short reviews and 2 long ones give 3 rows, namely the strip row holding all 3
        // short reviews, then the two long reviews. The strip row is added only when reviewsInfo
        // is not empty.
        val rows = ArrayList<ProductDetailLongReviewsBean>()
        if (!ObjectUtils.isEmpty(detail.reviewsInfo)) {
            val shortRow = ProductDetailLongReviewsBean()
            shortRow.adapterItemType = ProductLongReviewAdapter.TYPE_SHORT_REVIEW
            shortRow.reviewsBeans = detail.reviewsInfo
            shortRow.reviewNum = detail.reviewNum
            shortRow.productId = detail.productId
            rows.add(shortRow)
        }
        val longReviews = detail.longReviewsInfo
        if (!ObjectUtils.isEmpty(longReviews)) {
            // Only the first long review carries the header flag, so the long-review header and
            // count appear once, above all the long reviews.
            longReviews[0].isHeader = true
            longReviews.forEach { it.adapterItemType = ProductLongReviewAdapter.TYPE_LONG_REVIEW }
            rows.addAll(longReviews)
        }
        // The count comes from longReviewNum, not from the size of longReviewsInfo.
        reviewAdapter.setReviewCount(detail.longReviewNum)
        reviewAdapter.setPageSource(detail.productName)
        reviewAdapter.setList(rows)
    }

    override fun onLongReviewAction(longReviewsBean: ProductDetailLongReviewsBean) {
        // Only the two share callbacks act, and both share this review by longReviewsId as
        // TYPE_LONG_REVIEW. Report, block, collect and delete are empty in this popup.
        val popupWindow = OperationPopupWindow.newInstance(this)
        popupWindow.setOperationListener(object : OperationPopupWindow.OperationListener {
            override fun onWeChatShare() {
                popupWindow.shareToWeChat(this@NewProductDetailActivity, OperationPopupWindow.TYPE_LONG_REVIEW, longReviewsBean.longReviewsId)
            }

            override fun onMomentsShare() {
                popupWindow.shareToWeChatMoments(this@NewProductDetailActivity, OperationPopupWindow.TYPE_LONG_REVIEW, longReviewsBean.longReviewsId)
            }

            override fun onReport() {}
            override fun onBlock() {}
            override fun onCollect() {}
            override fun onDeleteClick() {}
        })
        popupWindow.showWithMode(this, "", OperationPopupWindow.MODE_7)
    }

    private fun showThinkUse() {
        // A missing product counts as not marked.
        val thinkUse = product?.isProductThinkUse == true
        thinkUseView.isSelected = thinkUse
        thinkUseView.text = if (thinkUse) "已想用" else "想用"
    }

    /** think_use answers: the mark is turned over; a new mark shows the 我想要体验 dialog. */
    override fun showResult() {
        // The flag is flipped locally, with no reload, so every answer turns it over once. With no
        // product loaded nothing happens. The dialog appears only when the mark goes from off to
        // on.
        val detail = product ?: return
        detail.isProductThinkUse = !detail.isProductThinkUse
        showThinkUse()
        if (detail.isProductThinkUse) {
            WantExperienceDialog(this).show()
        }
    }

    /** A request has started. */
    override fun showError() {
        showLoadingDialog()
    }

    /** A request has ended, with or without an answer. */
    override fun showEmpty() {
        dismissLoading()
    }

    /** The detail failed to load: the failed view offers a reload. */
    override fun showLoading() {
        replaceLayoutContent(errorView, getDefaultFailedView())
    }

    /** The detail failed with code 704 (the product is gone): the screen says so. */
    override fun hideLoading() {
        val nullView = getDefaultNullView()
        nullView.setNotFoundText()
        replaceLayoutContent(errorView, nullView)
    }

    override fun onDestroy() {
        detailPresenter.detachView()
        actionPresenter.detachView()
        super.onDestroy()
    }

    companion object {
        /**
         * The video adapter and the GridLayoutManager both get this value, so the two agree on
         * three columns.
         */
        private const val VIDEO_COLUMNS = 3

        /** Taps within 500 ms of the last one on the same view open nothing. */
        fun start(context: Context?, view: View?, productId: String?) {
            if (ClickUtils.isFastClick(view, 500)) {
                return
            }
            val intent = Intent(context, NewProductDetailActivity::class.java)
            // The key has to match the one init reads.
            intent.putExtra("product_id", productId)
            context?.startActivity(intent)
        }
    }
}
