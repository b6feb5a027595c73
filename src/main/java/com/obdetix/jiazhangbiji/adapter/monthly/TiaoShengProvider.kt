/*
 * Binds the tiaoSheng section of a monthly report: an HTML title and description above a
 * horizontal strip of photos. convert sets the height of the title spacer and fills the text from
 * item.tiaoSheng. It then gives tiaoShengInfo to a new MonthlyPhotoAdapter built with the mutable
 * viewType and ends the strip with an icon footer.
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

class TiaoShengProvider(private val type: Int, private val layout: Int) : BaseItemProvider<MonthlyInfoBean>() {

    override val itemViewType: Int get() = type
    override val layoutId: Int get() = layout
    /**
     * Passed as the first argument to MonthlyPhotoAdapter in convert(); convertAlternate always passes 1
     * instead.
     */
    var viewType: Int = 0

    override fun convert(helper: BaseViewHolder, item: MonthlyInfoBean) {
        // 跳绳
        val view = helper.getView<View>(R.id.view_monthly_title_view)
        // On every bind, the spacer's height is set to 5 dp converted to pixels by
        // DisplayUtils.dpToPx, overriding whatever height the layout declared.
        view.layoutParams.height = DisplayUtils.dpToPx(5.0f)
        val viewTitle = helper.getView<TextView>(R.id.view_monthly_title_tv)
        val viewContent = helper.getView<TextView>(R.id.view_monthly_title_content)

        // let is called without ?., so the block runs even when tiaoSheng is null. The title and
        // desc checks tolerate null, but the !! on the list requires tiaoSheng to be non-null by
        // then.
        item.tiaoSheng.let {
            // A title or desc rejected by isNotEmpty leaves that view's previous text unchanged.
            if (ObjectUtils.isNotEmpty(it?.title)) viewTitle.text = Html.fromHtml(it?.title)
            if (ObjectUtils.isNotEmpty(it?.desc)) viewContent.text = Html.fromHtml(it?.desc)
            val rlvMonthlyTemperament =
                helper.getView<RecyclerView>(R.id.item_monthly_click_in_rlv)
            val adapter: MonthlyPhotoAdapter =
                MonthlyPhotoAdapter(viewType, context)
            // The layout manager is set only on the first bind of this view; a recycled view keeps
            // it. The adapter is new on every bind.
            if (rlvMonthlyTemperament.layoutManager == null) {
                rlvMonthlyTemperament.layoutManager =
                    LinearLayoutManager(
                        context,
                        RecyclerView.HORIZONTAL,
                        false
                    )
            }
            rlvMonthlyTemperament.adapter =
                adapter
            adapter.setList(it!!.tiaoShengInfo)
            // The footer is an ImageView showing the photo-sides icon. Because the adapter is new
            // on each bind, one footer icon is added per bind instead of accumulating.
            val textView = ImageView(context)
            textView.setImageResource(R.drawable.icon_photo_sides)
            // Orientation 0 equals LinearLayout.HORIZONTAL, so footers are laid side by side in
            // the adapter's footer layout.
            adapter.addFooterView(textView, it.tiaoShengInfo.size, 0)
        }

    }

    /**
     * Same steps as convert(), except the photo adapter is built with 1 rather than viewType.
     */
    fun convertAlternate(helper: BaseViewHolder, item: MonthlyInfoBean) {
        // 跳绳
        val view = helper.getView<View>(R.id.view_monthly_title_view)
        view.layoutParams.height = DisplayUtils.dpToPx(5.0f)
        val viewTitle = helper.getView<TextView>(R.id.view_monthly_title_tv)
        val viewContent = helper.getView<TextView>(R.id.view_monthly_title_content)

        item.tiaoSheng.let {
            if (ObjectUtils.isNotEmpty(it?.title)) viewTitle.text = Html.fromHtml(it?.title)
            if (ObjectUtils.isNotEmpty(it?.desc)) viewContent.text = Html.fromHtml(it?.desc)
            val rlvMonthlyTemperament =
                helper.getView<RecyclerView>(R.id.item_monthly_click_in_rlv)
            val adapter: MonthlyPhotoAdapter =
                MonthlyPhotoAdapter(1, context)
            if (rlvMonthlyTemperament.layoutManager == null) {
                rlvMonthlyTemperament.layoutManager =
                    LinearLayoutManager(
                        context,
                        RecyclerView.HORIZONTAL,
                        false
                    )
            }
            rlvMonthlyTemperament.adapter =
                adapter
            // The same non-null requirement on tiaoSheng applies here as in convert.
            adapter.setList(it!!.tiaoShengInfo)
            val textView = ImageView(context)
            textView.setImageResource(R.drawable.icon_photo_sides)
            adapter.addFooterView(textView, it.tiaoShengInfo.size, 0)
        }

    }
}
