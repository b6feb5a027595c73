/*
 * Renders impression groups, each a titled flow of tag chips, and flips a tag's selected flag when
 * it is tapped. Each change is written both to the TagInfoBean and straight to the tapped
 * TextView, then reported through OnImpressionSelectListener once one has been set with
 * setSelectListener. The limit of 15 tags is checked against the host ProductImpressionActivity's
 * selectTags list, not against this adapter's data.
 */
package com.obdetix.jiazhangbiji.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.activity.ProductImpressionActivity
import com.obdetix.jiazhangbiji.bean.ProductTagsBean
import com.obdetix.jiazhangbiji.bean.TagInfoBean
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.ToastUtils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * 添加印象的adapter
 */
class ProductImpressionAdapter(context: Context) : BaseQuickAdapter<ProductTagsBean, BaseViewHolder>(R.layout.item_impression) {

    private var mContext: Context = context

    private var listener: OnImpressionSelectListener? = null

    fun setSelectListener(mSelect: OnImpressionSelectListener) {
        this.listener = mSelect
    }

    override fun convert(holder: BaseViewHolder, item: ProductTagsBean) {
        holder.setText(R.id.impression_title, item.title)
        val flowLayout = holder.getView<TagFlowLayout>(R.id.impression_tags_view)
        // A new TagAdapter is built on each bind, so a rebound row always shows the current
        // selected flags of item.tags.
        val adapter = object : TagAdapter<TagInfoBean>(item.tags) {
            override fun getView(parent: FlowLayout, i: Int, tagInfo: TagInfoBean): View {
                val tagView = LayoutInflater.from(mContext).inflate(R.layout.item_impression_text, flowLayout, false)
                val textView = tagView.findViewById<TextView>(R.id.item_text_tv)
                textView.text = tagInfo.tagName
                textView.isSelected = tagInfo.selected
                return tagView
            }
        }
        flowLayout.adapter = adapter
        flowLayout.setOnTagClickListener { view, i, _ ->
            val activity = mContext as ProductImpressionActivity
            if (null != view && !ObjectUtils.isEmpty(item.tags)) {
                val textView = view.findViewById<TextView>(R.id.item_text_tv)
                // Tapping a selected tag always deselects it, even when the limit has been
                // reached. The view is changed in place, not by rebinding the row.
                if (item.tags?.get(i)?.selected!!) {
                    item.tags!![i].selected = false
                    textView.isSelected = false
                    listener?.onTagDeselected(item.tags!![i])
                } else {
                    // The count spans all groups through the activity, so with 10 tags held in one
                    // group and 5 in another, a new tap anywhere only shows the toast.
                    if (activity.selectTags.size < 15) {
                        /*没有达到上限15能选*/
                        item.tags!![i].selected = true
                        textView.isSelected = true
                        listener?.onTagSelected(item.tags!![i])
                    } else {
                        ToastUtils.showAppToast("15个印象已经够多了哦")
                    }
                }
            }
            true
        }
    }

    interface OnImpressionSelectListener {
        fun onTagSelected(tagInfo: TagInfoBean)

        fun onTagDeselected(tagInfo: TagInfoBean)
    }
}
