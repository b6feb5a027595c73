/*
 * Shows product search suggestions and filters them by name. The caller stores the full list with
 * setOriginalValues. The Filter returned by getFilter matches against that list and replaces the
 * adapter's shown data with the result. When nothing matches, one fallback entry is shown and
 * NoResultListener is notified.
 */
package com.obdetix.jiazhangbiji.adapter

import android.widget.Filter
import android.widget.Filterable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.ProductListBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.view.RoundedImageView

//搜索推荐的产品列表的适配器
class ProductSearchAdapter() : BaseQuickAdapter<ProductListBean, BaseViewHolder>(R.layout.item_product_search, null), Filterable {

    var noResultListener: NoResultListener? = null
    /**
     * Holds the unfiltered source list; setOriginalValues stores the caller's list reference
     * rather than a copy, so later changes to that list affect later filtering.
     */
    var originalData: ArrayList<ProductListBean> = arrayListOf()
    private var filter: ProductFilter? = ProductFilter()

    override fun getFilter(): Filter = filter!!

    override fun convert(helper: BaseViewHolder, item: ProductListBean) {
        helper.setText(R.id.tv_title, item.productName)
        val status = String.format("已有%d人评价", item.totalReviewNum)
        helper.setText(R.id.tv_state, status)
        val imageView = helper.getView<RoundedImageView>(R.id.iv_pic)
        GlideImageUtils.loadThumbnailImageWithPlaceholder(context, item.productLogo, imageView, 5, 50, R.drawable.icon_product_bg)
    }

    fun setOriginalValues(mOriginalValues: ArrayList<ProductListBean>) {
        originalData = mOriginalValues
    }

    private inner class ProductFilter : Filter() {
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val results: FilterResults = FilterResults()
            val count: Int = originalData.size
            val newData: ArrayList<ProductListBean> = arrayListOf()
            // Matching is a case-insensitive substring search on productName; with the names Math
            // Book and Reading Pen, the constraint BOOK keeps only Math Book. Entries with a null
            // name never match.
            for (i in 0 until count) {
                val filterableString: ProductListBean = originalData[i]
                val suggestWord = filterableString.productName?.toLowerCase()
                val rawWord = constraint.toString().toLowerCase()
                if (suggestWord != null && suggestWord.contains(rawWord)) {
                    //符合则添加过滤
                    newData.add(originalData[i])
                }
            }
            if (newData.size == 0) {
                //说明没找到,使用其他选项
                val bean = ProductListBean()
                bean.productId = "0"
                bean.productLogo = ""
                bean.productName = "其他产品"
                newData.add(bean)
                noResultListener?.onNoResult()
            }
            results.values = newData
            results.count = newData.size
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            val filterResults = results!!.values as ArrayList<ProductListBean>
            // This runs on the main thread. setNewData swaps the shown list for the filtered one
            // while originalData stays intact for the next query.
            setNewData(filterResults)
            notifyDataSetChanged()
        }

    }

    interface NoResultListener {
        fun onNoResult()
    }
}
