/*
 * Loads one review by id through ProductReviewsPresenter and fills the page in showReview.
 * showReview also stores the review's id, so 下一条 and reload always start from the review on
 * screen. Likes go through a one-off CommentLikeRequest, whose callback changes the held bean's
 * like flag and count and then redraws. The unhelpful mark goes through ReviewStatusPresenter, and
 * its answers arrive as onLoadStart and onLoadEnd. showLikeState draws all of that from `review`,
 * and the presenters drive the loading dialog and the not-found or failed views placed in
 * errorView.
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
import androidx.recyclerview.widget.RecyclerView
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.adapter.PhotoPreviewAdapter
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.BeanPreviewPhoto
import com.obdetix.jiazhangbiji.bean.ProductDetailReviewsBean
import com.obdetix.jiazhangbiji.bean.ProductDetailVideoBean
import com.obdetix.jiazhangbiji.contract.DataLoadView
import com.obdetix.jiazhangbiji.contract.ProductReviewsView
import com.obdetix.jiazhangbiji.contract.RequestCallback
import com.obdetix.jiazhangbiji.presenter.CommentLikeRequest
import com.obdetix.jiazhangbiji.presenter.ProductReviewsPresenter
import com.obdetix.jiazhangbiji.presenter.ReviewStatusPresenter
import com.obdetix.jiazhangbiji.utils.ClickUtils
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils
import com.obdetix.jiazhangbiji.utils.PreferenceHelper
import com.obdetix.jiazhangbiji.utils.ToastUtils
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction
import com.obdetix.jiazhangbiji.view.NumberTextView
import com.obdetix.jiazhangbiji.view.PerInfoHeaderView

/**
 * 短评详情 (app_v1/review/detail): one short review with its author, product, rating, text, photos
 * or video and price; it can be liked (app_v1/review/setLike) or marked unhelpful
 * (set_unlike/unset_unlike), and 下一条 shows the next review.
 */
class ReviewDetailActivity : BaseActivity(), ProductReviewsView, DataLoadView {

    /**
     * Both are lateinit and created in init, so they must not be touched before init runs.
     */
    private lateinit var reviewsPresenter: ProductReviewsPresenter
    private lateinit var statusPresenter: ReviewStatusPresenter

    /**
     * Starts as the intent's id and is then replaced by each shown review's id.
     */
    private var reviewId: String = ""
    /**
     * Null until the first review arrives; the like, unhelpful and product taps do nothing while
     * it is null.
     */
    private var review: ProductDetailReviewsBean? = null

    private lateinit var errorView: LinearLayout
    private lateinit var likeView: TextView
    private lateinit var likeNumView: NumberTextView
    private lateinit var unlikeView: TextView

    override fun getLayoutId(): Int {
        return R.layout.activity_review_detail
    }

    override fun onPageName(): String {
        return "ReviewDetailActivity"
    }

    override fun init() {
        reviewId = intent.getStringExtra("review_id") ?: ""
        reviewsPresenter = ProductReviewsPresenter(this)
        reviewsPresenter.attachView(this)
        statusPresenter = ReviewStatusPresenter(this)
        statusPresenter.attachView(this)
    }

    override fun initView() {
        errorView = findViewById(R.id.ll_error_view)
        likeView = findViewById(R.id.tv_like)
        likeNumView = findViewById(R.id.ntv_like_num)
        unlikeView = findViewById(R.id.tv_unlike)
        // The grid has three columns; showMedia swaps in a fresh adapter for each review.
        findViewById<RecyclerView>(R.id.rv_review_photos).layoutManager = GridLayoutManager(this, 3)
    }

    override fun initListener() {
        findViewById<View>(R.id.iv_back).setOnClickAction { finish() }
        // Asks for the review after the current reviewId, which showReview keeps up to date.
        findViewById<View>(R.id.tv_next).setOnClickAction { reviewsPresenter.loadNextReviews(reviewId) }
        // Uses a plain click listener; the product page opens only once a review is loaded.
        findViewById<View>(R.id.ll_product).setOnClickListener { v ->
            review?.let { NewProductDetailActivity.start(this, v, it.productId) }
        }
        likeView.setOnClickAction { like() }
        unlikeView.setOnClickAction {
            // Nothing is sent without a loaded review or a logged-in user.
            val current = review ?: return@setOnClickAction
            if (!PreferenceHelper.checkLogin(this)) return@setOnClickAction
            // With isUnLiked 1 this calls unlikeReview, otherwise likeReview. The flag changes
            // only when onLoadStart or onLoadEnd answers.
            if (current.isUnLiked == 1) statusPresenter.unlikeReview(current.reviewsId) else statusPresenter.likeReview(current.reviewsId)
        }
    }

    override fun initData() {
        // Starts from the id passed in the intent.
        reviewsPresenter.loadCurrentReviews(reviewId)
    }

    override fun reloadData() {
        // The failed view's reload asks again for the current reviewId.
        initData()
    }

    /** The review asked for. */
    override fun showMoreReviews(productDetailReviewsBean: ProductDetailReviewsBean) {
        showReview(productDetailReviewsBean)
    }

    /** The review after the one shown. */
    override fun showReviews(productDetailReviewsBean: ProductDetailReviewsBean) {
        showReview(productDetailReviewsBean)
        // Only the next review resets the scroll; the first load keeps the default position.
        findViewById<View>(R.id.nsv_review).scrollTo(0, 0)
    }

    private fun showReview(bean: ProductDetailReviewsBean) {
        // Clears any not-found or failed view left by an earlier request.
        errorView.removeAllViews()
        review = bean
        reviewId = bean.reviewsId
        findViewById<PerInfoHeaderView>(R.id.pihv_head).bindUserInfo(bean.userSubDesc, bean.userHeadImg, bean.userNick)
        GlideImageUtils.loadThumbnailImage(this, bean.productLogo, findViewById<ImageView>(R.id.riv_product_logo), 5, 40)
        findViewById<TextView>(R.id.tv_product_name).text = bean.productName
        // For example, avgRatings 8.6 and totalReviewNum 120 give "8.6分 · 120人评价".
        findViewById<TextView>(R.id.tv_product_score).text = "${bean.avgRatings}分 · ${bean.totalReviewNum}人评价"
        // The rating is out of 10 and the bar has 5 stars, as everywhere else.
        findViewById<RatingBar>(R.id.rb_score).rating = bean.reviewRating / 2f
        val useView = findViewById<TextView>(R.id.tv_review_user_timer)
        // Hidden if either part is blank; childNick "A" with useAge "3岁" reads "A·3岁时使用".
        if (ParagraphTextUtils.isBlank(bean.childNick) || ParagraphTextUtils.isBlank(bean.useAge)) {
            useView.visibility = View.GONE
        } else {
            useView.visibility = View.VISIBLE
            useView.text = bean.childNick + "·" + bean.useAge + "时使用"
        }
        val priceView = findViewById<TextView>(R.id.tv_review_price)
        // A price of 0 or below hides the line; its text is set either way.
        priceView.visibility = if (bean.reviewBuyPrice > 0) View.VISIBLE else View.GONE
        priceView.text = "¥" + bean.reviewBuyPrice
        val typeView = findViewById<TextView>(R.id.tv_review_type)
        // The type label is hidden when lessonTypeDesc is blank.
        typeView.visibility = if (ParagraphTextUtils.isBlank(bean.lessonTypeDesc)) View.GONE else View.VISIBLE
        typeView.text = bean.lessonTypeDesc
        findViewById<TextView>(R.id.tv_content).text = bean.reviewContent
        findViewById<TextView>(R.id.tv_review_time).text = bean.createTime
        findViewById<NumberTextView>(R.id.ntv_com_num).setNumber(bean.commentNum)
        showMedia(bean)
        showLikeState()
    }

    /** Photos in a grid that opens the viewer, or the video (review type 2) that opens the player. */
    private fun showMedia(bean: ProductDetailReviewsBean) {
        val photoList = findViewById<RecyclerView>(R.id.rv_review_photos)
        val video = bean.videoInfo
        val photos: List<BeanPreviewPhoto>? = bean.photoInfo
        // A video takes precedence over photos, but only for review type 2 and only when videoInfo
        // is present.
        if (bean.reviewType == 2 && video != null) {
            photoList.visibility = View.VISIBLE
            // The first argument matches the number of items set: 1 here, photos.size below.
            val adapter = PhotoPreviewAdapter(1, this)
            adapter.setVideoInfo(video, 2)
            photoList.adapter = adapter
            // One empty BeanPreviewPhoto gives the grid a single cell; the video itself comes from
            // setVideoInfo.
            adapter.setList(listOf(BeanPreviewPhoto()))
            adapter.setOnItemClickListener { _, _, _ ->
                val videoBean = ProductDetailVideoBean()
                videoBean.videoUrl = video.videoUrl
                videoBean.thumb_url = video.videoThumbUrl
                TikTokActivity.start(this, listOf(videoBean), 0)
            }
        } else if (!ObjectUtils.isEmpty(photos)) {
            photoList.visibility = View.VISIBLE
            val adapter = PhotoPreviewAdapter(photos!!.size, this)
            photoList.adapter = adapter
            adapter.setList(photos)
            adapter.setOnItemClickListener { _, view, position ->
                PictureViewActivity.start(this, view, photos.map { it.url }, position)
            }
        } else {
            // With neither video nor photos the grid is hidden, and its old adapter stays
            // attached.
            photoList.visibility = View.GONE
        }
    }

    private fun showLikeState() {
        val current = review ?: return
        likeView.isSelected = current.getIsLiked() == 1
        likeNumView.setNumber(current.likeNum)
        // A count of 0 is hidden.
        likeNumView.visibility = if (current.likeNum > 0) View.VISIBLE else View.GONE
        unlikeView.isSelected = current.isUnLiked == 1
    }

    /**
     * Sends the other like state.
     */
    private fun like() {
        val current = review ?: return
        if (!PreferenceHelper.checkLogin(this)) return
        // For example, a liked review (1) sends 0 to cancel the like; any other value sends 1.
        val action = if (current.getIsLiked() == 1) 0 else 1
        // Each tap builds a new request whose callback changes the `current` bean captured here.
        val request = CommentLikeRequest(this)
        request.setCallback(object : RequestCallback {
            override fun onCancelLikeFailed() {
                ToastUtils.showAppToast("取消点赞失败")
            }

            override fun onLikeFailed() {
                ToastUtils.showAppToast("点赞失败")
            }

            override fun onLikeSucceeded() {
                current.setIsLiked(1)
                // The count is adjusted locally, not fetched again.
                current.likeNum = current.likeNum + 1
                showLikeState()
            }

            override fun onCancelLikeSucceeded() {
                current.setIsLiked(0)
                // The count never drops below 0: likeNum 0 stays 0.
                current.likeNum = Math.max(current.likeNum - 1, 0)
                showLikeState()
            }
        })
        request.likeComment(current.reviewsId, action)
    }

    /** unset_unlike answered. */
    override fun onLoadStart() {
        // Only the flag changes; the like count is left as it is.
        review?.isUnLiked = 0
        showLikeState()
    }

    /** set_unlike answered. */
    override fun onLoadEnd() {
        review?.isUnLiked = 1
        showLikeState()
    }

    /** The review is gone. */
    override fun showReviewsEmpty() {
        // The not-found text replaces the default empty text.
        val nullView = getDefaultNullView()
        nullView.setNotFoundText()
        replaceLayoutContent(errorView, nullView)
    }

    /** The review failed to load: the failed view offers a reload. */
    override fun onReviewsLoaded() {
        replaceLayoutContent(errorView, getDefaultFailedView())
    }

    /** A request has started. */
    override fun showError() {
        showLoadingDialog()
    }

    /** A request has ended. */
    override fun showEmpty() {
        dismissLoading()
    }

    override fun onDestroy() {
        // Both presenters are detached before the activity's own teardown.
        reviewsPresenter.detachView()
        statusPresenter.detachView()
        super.onDestroy()
    }

    companion object {
        /** Taps within 500 ms of the last one on the same view open nothing. */
        fun start(context: Context?, view: View?, reviewId: String?) {
            if (ClickUtils.isFastClick(view, 500)) {
                return
            }
            val intent = Intent(context, ReviewDetailActivity::class.java)
            // This key must match the one init reads.
            intent.putExtra("review_id", reviewId)
            context?.startActivity(intent)
        }
    }
}
