/*
 * Lets the user pick impression tags for one product and hands the chosen tags back to the calling
 * screen. start launches it for a result with a product id and the tags already chosen, and init
 * reads both back from the intent. initData asks the presenter for the product's tag groups, which
 * arrive in showProductTags; that fills the adapter and marks the earlier choices as selected.
 * Adapter callbacks keep selectTags in step while the user taps, and save rebuilds the list from
 * the selected flags, returns it with RESULT_CODE_SELECTED and closes.
 */
package com.obdetix.jiazhangbiji.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.adapter.ProductImpressionAdapter
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.ProductTagsBean
import com.obdetix.jiazhangbiji.bean.TagInfoBean
import com.obdetix.jiazhangbiji.contract.ProductTagsView
import com.obdetix.jiazhangbiji.presenter.ProductTagsPresenter
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction
import com.obdetix.jiazhangbiji.view.SecondTitleView
import kotlinx.android.synthetic.main.activity_impression.*

class ProductImpressionActivity : BaseActivity(), ProductTagsView {

    private var mProductTagsPresenter: ProductTagsPresenter? = null
    private var productId: String = ""

    private var mImpressionAdapter: ProductImpressionAdapter? = null

    // Starts as the caller's earlier choices from the intent, then holds the current selection;
    // save sends it back as the result.
    var selectTags: ArrayList<TagInfoBean> = ArrayList<TagInfoBean>()

    override fun dismissLoading() {

    }

    override fun showLoading() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_impression
    }

    override fun init() {
        // Both extras must be non-null: a missing product id or tag list makes these casts throw.
        productId = intent.getStringExtra("productId") as String
        selectTags = intent.getSerializableExtra("selectTags") as ArrayList<TagInfoBean>

        mProductTagsPresenter = ProductTagsPresenter(this)
        // Attached here and detached in onDestroy, so presenter callbacks only reach this view
        // while it exists.
        mProductTagsPresenter!!.attachView(this)

        mImpressionAdapter = ProductImpressionAdapter(this)
    }

    override fun reLoadData() {
        super.reLoadData()
        initData()
    }

    override fun showProductTags(list: List<ProductTagsBean>?) {
        // Clears any earlier failure or empty view before showing the new result.
        error_view.removeAllViews()
        if (!ObjectUtils.isEmpty(list)) {
            mImpressionAdapter?.setList(list)
            val tempSelectTag = ArrayList<TagInfoBean>()
            if (!ObjectUtils.isEmpty(selectTags)) {
                // Matches earlier choices to loaded tags by tagId and swaps in the loaded objects.
                // For example, incoming ids 3 and 7 against groups containing only tag 7 leave
                // selectTags holding just the loaded tag 7, now selected. Tag 3 is dropped, and an
                // id found in two groups is added twice.
                list!!.forEach { productTagsBean ->
                    selectTags.forEach { tagInfoBean ->
                        productTagsBean.tags!!.forEach { tag ->
                            if (tagInfoBean.tagId == tag.tagId) {
                                tag.selected = true
                                tempSelectTag.add(tag)
                            }
                        }
                    }
                }
                selectTags.clear()
                selectTags.addAll(tempSelectTag)
            }
        } else {
            // Runs for both a null and an empty list.
            emptyData()
        }
    }

    override fun failData() {
        replaceLayoutContent(error_view, getDefaultFailedView())
    }

    override fun emptyData() {
        val defaultNullView = getDefaultNullView()
        defaultNullView.setNotFoundText()
        replaceLayoutContent(error_view, defaultNullView)
    }

    override fun onPageName(): String {
        return ""
    }

    override fun initData() {
        // With a blank product id no request is made and the list stays empty.
        if (!ParagraphTextUtils.isBlank(productId)) {
            mProductTagsPresenter!!.loadProductTags(productId)
        }
    }

    override fun initView() {
        title_view.setTitle("选择课程印象")
        secondary_page_title_save.visibility = View.VISIBLE
        impression_rlv.layoutManager = LinearLayoutManager(this)
        impression_rlv.adapter = mImpressionAdapter
    }

    override fun initListener() {
        title_view.setOnClickListener(object : SecondTitleView.CloseClickListener {
            override fun onCloseClick(view: View?) {
                finish()
            }

        })

        secondary_page_title_save.setOnClickAction {
            // 更新已选择的tags
            selectTags.clear()
            // Rebuilds from the selected flags on every adapter tag, so the result matches what
            // the list shows.
            mImpressionAdapter!!.data.forEach { productTagsBean ->
                productTagsBean.tags!!.forEach { tag ->
                    if (tag.selected) {
                        selectTags.add(tag)
                    }
                }
            }
            // Sends the launching intent back as the result data, with selectTags replacing the
            // original extra.
            intent.putExtra("selectTags", selectTags)
            setResult(RESULT_CODE_SELECTED, intent)
            finish()
        }

        mImpressionAdapter?.setSelectListener(object : ProductImpressionAdapter.OnImpressionSelectListener {
            override fun onTagSelected(mTagInfoBean: TagInfoBean) {
                // The contains check stops a repeated select callback from adding the same tag
                // twice.
                if (!selectTags.contains(mTagInfoBean)) {
                    selectTags.add(mTagInfoBean)
                }
            }

            override fun onTagDeselected(mTagInfoBean: TagInfoBean) {
                selectTags.remove(mTagInfoBean)
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        mProductTagsPresenter!!.detachView()
    }

    companion object {
        /**
         * The caller checks these codes in onActivityResult to read the returned selectTags.
         */
        const val REQUEST_CODE_SELECT = 1025
        const val RESULT_CODE_SELECTED = 1026
        fun start(activity: Activity?, productId: String?, selectTags: ArrayList<TagInfoBean>?) {
            val intent = Intent(activity, ProductImpressionActivity::class.java)
            intent.putExtra("productId", productId)
            intent.putExtra("selectTags", selectTags)
            // Throws if activity is null.
            activity!!.startActivityForResult(intent, REQUEST_CODE_SELECT)
        }
    }
}
