/*
 * Binds a feed item that carries several photos. The parent adapter fills the shared fields, then
 * a nested three-column grid shows the photos and a small avatar shows the signed-in viewer. One
 * divider decoration is created lazily on the first bind and reused by every row this provider
 * binds, so it is removed before being added again. Tapping any photo opens the note's detail
 * screen.
 */
package com.obdetix.jiazhangbiji.adapter.repository

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.activity.NewNoteDetailsActivity
import com.obdetix.jiazhangbiji.adapter.PhotoSubAdapter
import com.obdetix.jiazhangbiji.bean.BeanFeedContent
import com.obdetix.jiazhangbiji.utils.DisplayUtils
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.GridDividerDecoration
import com.obdetix.jiazhangbiji.utils.PreferenceHelper
import com.obdetix.jiazhangbiji.view.RoundedImageView

class RepositoryMorePhotoProvider(private val parentAdapter: RepositoryInfoAdapter) : BaseItemProvider<BeanFeedContent>() {

    /**
     * Built once in convert and shared across all rows; it is null only until the first bind.
     */
    private var decoration: GridDividerDecoration? = null

    /**
     * The multi-type adapter sends items whose type is 7 to this provider.
     */
    override val itemViewType: Int
        get() = 7

    override fun convert(helper: BaseViewHolder, item: BeanFeedContent) {
        parentAdapter.bindCommonViews(helper, item)
        if (decoration == null) {
            val builder = GridDividerDecoration.Builder(context)
            builder.setDividerHeight(DisplayUtils.dpToPxSystem(5.0f).toFloat())
            builder.setDividerWidth(DisplayUtils.dpToPxSystem(5.0f).toFloat())
            builder.setIncludeEdge(false)
            decoration = builder.build()
        }
        val rvNineGrid = helper.getView<RecyclerView>(R.id.rv_more_photo)
        // Nested scrolling is switched off for the inner grid, and a fresh three-column layout
        // manager replaces any earlier one on each bind.
        rvNineGrid.setNestedScrollingEnabled(false)
        rvNineGrid.layoutManager = GridLayoutManager(context, 3)
        //创建并设置Adapter
        val photoInfo = item.photoInfo
        if (photoInfo != null && photoInfo.isNotEmpty()) {
            rvNineGrid.visibility = View.VISIBLE
            // The adapter receives photoCount separately from the list set below, and that list is
            // trimmed: 9 photos show all 9, while 5 or 10 photos show only the first 3.
            val adapter = PhotoSubAdapter(item.photoCount, context, item.noteId)
            rvNineGrid.adapter = adapter
            // Remove first because a recycled holder may already carry this decoration, and adding
            // it a second time would apply its spacing twice.
            rvNineGrid.removeItemDecoration(decoration!!)
            rvNineGrid.addItemDecoration(decoration!!)
            //九张图全部显示，否则最多显示三张
            adapter.setList(if (photoInfo.size == 9) photoInfo.subList(0, 9) else photoInfo.subList(0, photoInfo.size.coerceAtMost(3)))
            //设置点击事件
            adapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                    val noteId = item.noteId
                    NewNoteDetailsActivity.startWithSource(context as Activity, view, noteId, 1)
                }
            })
        } else {
            rvNineGrid.visibility = View.GONE
        }
        val rivComUserPic = helper.getView<RoundedImageView>(R.id.riv_com_user_pic)
        if (PreferenceHelper.isLoggedIn()) {
            val userInfo = PreferenceHelper.getUserInfo()
            // Shows the viewer's own avatar from stored preferences, not anything from item; when
            // no user info is stored, an empty string is passed instead.
            GlideImageUtils.loadThumbnailUserHead(context, if (userInfo != null) userInfo.userHeadImg else "", rivComUserPic, 27)
        } else {
            rivComUserPic.setImageResource(R.drawable.icon_user_head)
        }
    }

    override val layoutId: Int
        get() = R.layout.item_template_more_photo

}
