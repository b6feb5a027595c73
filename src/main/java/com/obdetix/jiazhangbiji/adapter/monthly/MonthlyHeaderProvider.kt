/*
 * Provides the header row of the multi-type monthly list. The owning adapter matches rows to it by
 * the type and layout passed to the constructor. Both binding methods read item.userInfo and
 * item.signCount, and fill the same name, month, record description and count fields. convert
 * loads the head image through GlideImageUtils and does not wait for it. bindFullHeader instead
 * waits for a Glide download and decodes it, falling back to a default head background.
 */
package com.obdetix.jiazhangbiji.adapter.monthly

import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.MonthlyInfoBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.view.RoundedImageView

class MonthlyHeaderProvider(private val type: Int, private val layout: Int) : BaseItemProvider<MonthlyInfoBean>() {


    /**
     * This must equal the value MonthlyMultiAdapter.getItemType returns for header rows, or the
     * list will not route those rows to this provider.
     */
    override val itemViewType: Int
        get() = this.type

    override val layoutId: Int
        get() = this.layout

    override fun convert(helper: BaseViewHolder, item: MonthlyInfoBean) {
        val userInfo = item.userInfo
        val signCount = item.signCount
        val headImage = helper.getView<RoundedImageView>(R.id.item_monthly_header_riv)
        // Passes the child head URL and 70 to the thumbnail helper, which loads the image into the
        // view without blocking this method.
        GlideImageUtils.loadThumbnailUserHead(
            context,
            userInfo.childHeadImg,
            headImage,
            70
        )
        helper.setText(R.id.item_monthly_header_name, userInfo.childNick)
        helper.setText(R.id.item_monthly_header_time, userInfo.reportMonth)
        helper.setText(R.id.item_monthly_header_record_num, signCount.signRecDesc)
        val assetManager = context.assets
        // The typeface is created from the asset again on every bind. The record count and the
        // avgRecCount text share it.
        val typeface = Typeface.createFromAsset(assetManager, "fonts/ziti.ttf")
        val recordNumTV = helper.getView<TextView>(R.id.item_monthly_header_record)
        val ageTV = helper.getView<TextView>(R.id.item_monthly_header_age)
        recordNumTV.typeface = typeface
        ageTV.typeface = typeface
        recordNumTV.text = signCount.signCount
        ageTV.text = signCount.avgRecCount
    }

    /** 绑定头部数据，头像同步下载后直接设置 */
    fun bindFullHeader(helper: BaseViewHolder, item: MonthlyInfoBean) {
        val userInfo = item.userInfo
        val signCount = item.signCount
        val headImage = helper.getView<RoundedImageView>(R.id.item_monthly_header_riv)
        // Every text field is set before the download, so if the image fails they stay filled.
        helper.setText(R.id.item_monthly_header_name, userInfo.childNick)
        helper.setText(R.id.item_monthly_header_time, userInfo.reportMonth)
        val assetManager = context.assets
        val typeface = Typeface.createFromAsset(assetManager, "fonts/ziti.ttf")
        val recordNumTV = helper.getView<TextView>(R.id.item_monthly_header_record)
        val ageTV = helper.getView<TextView>(R.id.item_monthly_header_age)
        recordNumTV.typeface = typeface
        ageTV.typeface = typeface
        recordNumTV.text = signCount.signCount
        ageTV.text = signCount.avgRecCount
        helper.setText(R.id.item_monthly_header_record_num, signCount.signRecDesc)
        // get() blocks until Glide finishes. A failed download, wait or decode is caught and shows
        // icon_user_head as the background instead.
        try {
            val futureTarget = Glide.with(context)
                .download(userInfo.childHeadImg)
                .submit(0, 0)

            val cacheFile = futureTarget.get()
            headImage.setImageBitmap(BitmapFactory.decodeFile(cacheFile.absolutePath))
        } catch (e: Exception) {
            headImage.setBackgroundResource(R.drawable.icon_user_head)
        }
    }

}
