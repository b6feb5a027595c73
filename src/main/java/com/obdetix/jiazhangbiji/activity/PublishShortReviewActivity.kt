/*
 * Collects a short review for the product passed in the intent and sends it through
 * ShortReviewPublishPresenter. TagsByRatingPresenter loads, once, the description and tags offered
 * for each rating. showRatingTags rebuilds tagList for the current stars when those tags arrive,
 * when the user changes the rating, and when tags come back from ProductImpressionActivity. Chosen
 * tags live in selectTags and chosen children in selectedChildren. publish() reads both, with the
 * rating, text, price and lesson type, after checking that stars and text are present.
 */
package com.obdetix.jiazhangbiji.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.adapter.ImpressionTagAdapter
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.BeanChildInfo
import com.obdetix.jiazhangbiji.bean.ProductListBean
import com.obdetix.jiazhangbiji.bean.ShortReviewPublicBean
import com.obdetix.jiazhangbiji.bean.TagInfoBean
import com.obdetix.jiazhangbiji.bean.TagsByRatingBean
import com.obdetix.jiazhangbiji.bean.UploadChildListBean
import com.obdetix.jiazhangbiji.contract.MessageView
import com.obdetix.jiazhangbiji.contract.TagsByRatingView
import com.obdetix.jiazhangbiji.presenter.ShortReviewPublishPresenter
import com.obdetix.jiazhangbiji.presenter.TagsByRatingPresenter
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils
import com.obdetix.jiazhangbiji.utils.PreferenceHelper
import com.obdetix.jiazhangbiji.utils.ToastUtils
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * 写短评 (app_v1/review/publish) for one product: a 1-5 star rating (sent out of 10, 2 per star, as
 * the app's screens draw ratings), the impression tags offered for that star count
 * (app_v1/product/tagsByRating) or picked on ProductImpressionActivity, the text, the price paid,
 * online or offline lessons and the children who used it.
 */
class PublishShortReviewActivity : BaseActivity(), TagsByRatingView, MessageView {

    private lateinit var tagsPresenter: TagsByRatingPresenter
    private lateinit var publishPresenter: ShortReviewPublishPresenter
    /**
     * Set in init from the "product" extra; the cast throws if the extra is missing.
     */
    private lateinit var product: ProductListBean

    private lateinit var ratingBar: RatingBar
    private lateinit var ratingDesc: TextView
    /**
     * The tags shown in the grid; rebuilt by showRatingTags and read by the tag click handler.
     */
    private val tagList = ArrayList<TagInfoBean>()
    private lateinit var tagAdapter: ImpressionTagAdapter

    /** The tags the user chose, in the order chosen. */
    private var selectTags = ArrayList<TagInfoBean>()
    /**
     * Entries matched by their rating in showRatingTags, each with a description and offered tags.
     */
    private var ratingTags: List<TagsByRatingBean.RatingTags> = ArrayList()
    private val children = ArrayList<BeanChildInfo>()
    /**
     * Ids of the children ticked in the flow layout; a second tap on a child removes its id.
     */
    private val selectedChildren = HashSet<String>()

    override fun getLayoutId(): Int {
        return R.layout.activity_publish_short_review
    }

    override fun onPageName(): String {
        return "PublishShortReviewActivity"
    }

    override fun init() {
        product = intent.getSerializableExtra("product") as ProductListBean
        tagsPresenter = TagsByRatingPresenter(this)
        tagsPresenter.attachView(this)
        publishPresenter = ShortReviewPublishPresenter(this)
        publishPresenter.attachView(this)
    }

    override fun initView() {
        ratingBar = findViewById(R.id.rb_score)
        ratingDesc = findViewById(R.id.tv_rating_desc)
        findViewById<TextView>(R.id.tv_product_name).text = product.productName
        GlideImageUtils.loadThumbnailImageWithPlaceholder(this, product.productLogo, findViewById<ImageView>(R.id.riv_product_logo), 5, 50, R.drawable.icon_product_bg)
        tagAdapter = ImpressionTagAdapter(this, tagList)
        val tagView = findViewById<RecyclerView>(R.id.rv_tags)
        tagView.layoutManager = GridLayoutManager(this, 3)
        tagView.adapter = tagAdapter
        // Children come from saved preferences; with none saved the list stays empty and the
        // section is hidden below.
        children.addAll(PreferenceHelper.getChildren() ?: ArrayList())
        val childView = findViewById<TagFlowLayout>(R.id.tfl_children)
        childView.adapter = object : TagAdapter<BeanChildInfo>(children) {
            override fun getView(parent: FlowLayout, position: Int, child: BeanChildInfo): View {
                val view = LayoutInflater.from(this@PublishShortReviewActivity).inflate(R.layout.item_impression_text, parent, false)
                (view as TextView).text = child.childNick
                // Selection is drawn from selectedChildren, so redrawn tags keep their state.
                view.isSelected = selectedChildren.contains(child.childId)
                return view
            }
        }
        childView.setOnTagClickListener { view, position, _ ->
            val childId = children[position].childId
            // remove returns false when the id was absent, so one call both unselects and detects
            // a new pick.
            if (!selectedChildren.remove(childId)) {
                selectedChildren.add(childId)
            }
            view.isSelected = selectedChildren.contains(childId)
            true
        }
        findViewById<View>(R.id.ll_children).visibility = if (children.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun initListener() {
        findViewById<View>(R.id.iv_back).setOnClickAction { finish() }
        // Only user changes reload the tags, so setting the rating from code does not.
        ratingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser) {
                // toInt drops half stars, so 3.5 shows the tags for 3.
                showRatingTags(rating.toInt())
            }
        }
        tagAdapter.setOnItemClickListener { _, _, position ->
            val tag = tagList[position]
            // The same object is flipped and added to or removed from selectTags, which keeps the
            // order of first choice.
            tag.selected = !tag.selected
            if (tag.selected) selectTags.add(tag) else selectTags.remove(tag)
            tagAdapter.notifyItemChanged(position)
        }
        findViewById<View>(R.id.tv_more_impression).setOnClickAction {
            // The current choices go along with the product id; the returned choices arrive in
            // onActivityResult.
            ProductImpressionActivity.start(this, product.productId, selectTags)
        }
        findViewById<View>(R.id.tv_publish).setOnClickAction { publish() }
    }

    override fun initData() {
        tagsPresenter.loadTagsByRating(product.productId ?: "")
    }

    override fun showTagsByRating(tags: TagsByRatingBean) {
        ratingTags = tags.list ?: ArrayList()
        // Uses whatever rating is already set; if no entry has that rating, the description is
        // blank and only chosen tags show.
        showRatingTags(ratingBar.rating.toInt())
    }

    /**
     * Shows the words of the rating and its offered tags, followed by the chosen tags it does not
     * offer, so no choice drops out of sight.
     */
    private fun showRatingTags(rating: Int) {
        val offered = ratingTags.firstOrNull { it.rating == rating }
        ratingDesc.text = offered?.desc ?: ""
        tagList.clear()
        offered?.tags?.forEach { tag ->
            val chosen = selectTags.firstOrNull { it.tagId == tag.tagId }
            if (chosen == null) tag.selected = false
            // Reusing the chosen object keeps selected true and lets a later click remove that
            // very object from selectTags; an unchosen tag is reset to unselected.
            tagList.add(chosen ?: tag)
        }
        // Example: offered tags A and B, with B and C chosen, give A, B (selected), C.
        selectTags.filter { chosen -> tagList.none { it.tagId == chosen.tagId } }.forEach { tagList.add(it) }
        tagAdapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ProductImpressionActivity.REQUEST_CODE_SELECT
            && resultCode == ProductImpressionActivity.RESULT_CODE_SELECTED && data != null
        ) {
            // The returned list replaces the choices wholesale; a missing or mistyped extra clears
            // them.
            @Suppress("UNCHECKED_CAST")
            selectTags = data.getSerializableExtra("selectTags") as? ArrayList<TagInfoBean> ?: ArrayList()
            showRatingTags(ratingBar.rating.toInt())
        }
    }

    private fun publish() {
        val ratings = ratingBar.rating.toInt()
        val content = findViewById<EditText>(R.id.et_content).text.toString().trim()
        // A rating below one star stops the publish with a toast before anything is built.
        if (ratings < 1) {
            ToastUtils.showAppToast("请给产品打分")
            return
        }
        if (ParagraphTextUtils.isBlank(content)) {
            ToastUtils.showAppToast("请写下你的点评")
            return
        }
        val bean = ShortReviewPublicBean()
        bean.productId = product.productId
        bean.reviewType = 1
        // 0 when neither lesson button is checked.
        bean.lessonType = when (findViewById<RadioGroup>(R.id.rg_lesson_type).checkedRadioButtonId) {
            R.id.rb_online -> 1
            R.id.rb_offline -> 2
            else -> 0
        }
        bean.reviewContent = content
        // The price is sent as typed, trimmed, and may be empty.
        bean.buyPrice = findViewById<EditText>(R.id.et_price).text.toString().trim()
        // Example: 4 stars are sent as 8, and 3.5 stars become 3 and then 6.
        bean.ratings = ratings * 2
        bean.picList = ArrayList()
        // Children keep the order of the saved list, not the order they were tapped.
        bean.childList = children.filter { selectedChildren.contains(it.childId) }.map {
            val child = UploadChildListBean()
            child.id = it.childId
            child.childName = it.childNick
            child
        }
        bean.tagList = selectTags
        publishPresenter.publishShortReview(bean)
    }

    /** The review is published; message is its id. */
    override fun showMessage(message: String) {
        ToastUtils.showAppToast("点评发布成功")
        setResult(Activity.RESULT_OK)
        finish()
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
        tagsPresenter.detachView()
        publishPresenter.detachView()
        super.onDestroy()
    }

    companion object {
        fun start(context: Context?, product: ProductListBean) {
            val intent = Intent(context, PublishShortReviewActivity::class.java)
            intent.putExtra("product", product)
            context?.startActivity(intent)
        }
    }
}
