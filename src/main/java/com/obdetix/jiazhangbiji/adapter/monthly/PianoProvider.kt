/*
 * Binds a monthly-report row for piano photos. It shrinks the title bar view to 5dp, writes the
 * piano section's HTML title and description, and fills a horizontal RecyclerView with a new
 * MonthlyPhotoAdapter. That adapter holds item.piano.pianoInfo plus an image footer. convertAlt
 * repeats the same steps with adapter type 1; because it is not an override, it runs only when
 * called directly.
 */
package com.obdetix.jiazhangbiji.adapter.monthly

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.MonthlyInfoBean
import com.obdetix.jiazhangbiji.utils.DisplayUtils
import com.obdetix.jiazhangbiji.utils.ObjectUtils

/**
 *@Package: com.obdetix.jiazhangbiji.adapter.monthly
 */
class PianoProvider(private val viewType: Int, override val layoutId: Int) : BaseItemProvider<MonthlyInfoBean>() {
    override val itemViewType: Int
        get() = viewType

    override fun convert(helper: BaseViewHolder, item: MonthlyInfoBean) {
        // The height is fixed on every bind by changing the existing layout params in place.
        helper.getView<View>(R.id.view_monthly_title_view).run {
            layoutParams.height = DisplayUtils.dpToPx(5f)
        }
        val titleTv = helper.getView<TextView>(R.id.view_monthly_title_tv)
        val titleContentTv = helper.getView<TextView>(R.id.view_monthly_title_content)
        // The title and description change only when non-empty, so an empty field leaves the
        // recycled view's previous text.
        item.piano?.run {
            if (ObjectUtils.isNotEmpty(title)) {
                titleTv.text = Html.fromHtml(title)
            }
            if (ObjectUtils.isNotEmpty(desc)) {
                titleContentTv.text = Html.fromHtml(desc)
            }

        }


        val recyclerView = helper.getView<RecyclerView>(R.id.item_monthly_click_in_rlv)
        // A fresh adapter is built on each bind, so no footer from an earlier bind carries over.
        val monthlyPhotoAdapter = MonthlyPhotoAdapter(0, context)
          // A new adapter is built and attached on every bind; the layout manager only the first
          // time this view is bound.
          if (recyclerView.layoutManager == null) {
              recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

          }
          recyclerView.adapter = monthlyPhotoAdapter


        // The list is set before the footer is added. The footer index is the photo count, and the
        // last argument 0 equals LinearLayout.HORIZONTAL.
        monthlyPhotoAdapter.setList(item.piano.pianoInfo)
        // A new ImageView is needed for each bind because a view can have only one parent.
        val emptyView = ImageView(context)
        emptyView.setImageResource(R.drawable.icon_photo_sides)
        monthlyPhotoAdapter.addFooterView(emptyView, item.piano.pianoInfo.size, 0)

    }

    /**
     * Binds like [convert], but creates the photo adapter with type 1.
     */
    fun convertAlt(helper: BaseViewHolder, item: MonthlyInfoBean) {
        helper.getView<View>(R.id.view_monthly_title_view).run {
            layoutParams.height = DisplayUtils.dpToPx(5f)
        }
        val titleTv = helper.getView<TextView>(R.id.view_monthly_title_tv)
        val titleContentTv = helper.getView<TextView>(R.id.view_monthly_title_content)
        item.piano?.run {
            if (ObjectUtils.isNotEmpty(title)) {
                titleTv.text = Html.fromHtml(title)
            }
            if (ObjectUtils.isNotEmpty(desc)) {
                titleContentTv.text = Html.fromHtml(desc)
            }

        }


        val recyclerView = helper.getView<RecyclerView>(R.id.item_monthly_click_in_rlv)
        val monthlyPhotoAdapter = MonthlyPhotoAdapter(1, context)
        // As in convert, the layout manager is set only when none exists yet, the adapter every
        // time.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        }
        recyclerView.adapter = monthlyPhotoAdapter


        // Same order as convert: the photo list first, then the footer image.
        monthlyPhotoAdapter.setList(item.piano.pianoInfo)
        val emptyView = ImageView(context)
        emptyView.setImageResource(R.drawable.icon_photo_sides)
        monthlyPhotoAdapter.addFooterView(emptyView, item.piano.pianoInfo.size, 0)

    }
}
