/*
 * Binds a multi-photo row. After the adapter refreshes praise and comment counts, a nested
 * three-column grid is filled with some of the item's photos through a PhotoSubAdapter, and the
 * signed-in user's avatar is set. The nested list's tag holds the last bound item, so rebinding an
 * equal item skips the grid setup. Child clicks are forwarded to MineAdminAdapter.onItemClick.
 */
package com.obdetix.jiazhangbiji.adapter.mineadmin

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.activity.ReviewDetailActivity
import com.obdetix.jiazhangbiji.adapter.PhotoSubAdapter
import com.obdetix.jiazhangbiji.bean.BeanFeedData
import com.obdetix.jiazhangbiji.utils.DisplayUtils
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.GridDividerDecoration
import com.obdetix.jiazhangbiji.utils.PreferenceHelper
import com.obdetix.jiazhangbiji.view.RoundedImageView

import kotlin.math.min

/**
 * 多图的样式
 */
class MorePhotoProvider(
    override val itemViewType: Int,
    override val layoutId: Int,
    private val adapter: MineAdminAdapter
) : BaseItemProvider<BeanFeedData>() {

    /**
     * Built once on the first bind, then shared by the nested list of every row this provider
     * binds.
     */
    private var itemDecoration: GridDividerDecoration? = null

    init {
        addChildClickViewIds(
            R.id.riv_avatar,
            R.id.pv_praise,
            R.id.iv_comment,
            R.id.pv_com,
            R.id.cl_long_review
        )
    }

    override fun convert(helper: BaseViewHolder, item: BeanFeedData) {
        adapter.refreshPraiseAndComment(helper, item)
        if (itemDecoration == null) {
            val builder = GridDividerDecoration.Builder(context)
            // Puts 5dp gaps between cells and none at the outer edges.
            builder.setDividerHeight(DisplayUtils.dpToPxSystem(5f))
            builder.setDividerWidth(DisplayUtils.dpToPxSystem(5f))
            builder.setIncludeEdge(false)
            itemDecoration = builder.build()
        }
        val recyclerView = helper.getView<RecyclerView>(R.id.rv_more_photo)
        if (item != recyclerView.tag) {
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.layoutManager = GridLayoutManager(context, 3)
            if (item.content.photoInfo.isNotEmpty()) {
                recyclerView.visibility = View.VISIBLE
                val photoAdapter =
                    PhotoSubAdapter(item.content.photoCount, context, item.content.noteId)
                recyclerView.adapter = photoAdapter
                // Removing before adding keeps a reused nested list from carrying the same
                // decoration twice, which would double the gaps.
                recyclerView.removeItemDecoration(itemDecoration!!)
                recyclerView.addItemDecoration(itemDecoration!!)

                val list = item.content.photoInfo
                // Exactly 9 photos are all shown. Any other count is cut to at most 3, so 5 photos
                // show 3 and 2 photos show 2.
                val newList =
                    if (list.size == 9) list.subList(0, 9) else list.subList(0, min(list.size, 3))
                photoAdapter.setList(
                    newList
                )
                // The callback opens ReviewDetailActivity with reviewsId only for objType 6; other
                // types do nothing.
                photoAdapter.A { _, v, _ ->
                    if (item.objType == 6) {
                        ReviewDetailActivity.start(context, v, item.content.reviewsId)
                    }
                }

            } else {
                recyclerView.visibility = View.GONE
            }

            val avatar = helper.getView<RoundedImageView>(R.id.riv_com_user_pic)
            // Shows the signed-in user's head image, with an empty url if no user info is stored,
            // or the default head when signed out.
            if (PreferenceHelper.isLoggedIn()) {
                val userPic =
                    PreferenceHelper.getUserInfo()?.let {
                        it.userHeadImg
                    } ?: ""
                GlideImageUtils.loadThumbnailUserHead(context, userPic, avatar, 27)

            } else {
                avatar.setImageResource(R.drawable.icon_user_head)

            }

            recyclerView.tag = item
        }
    }

    override fun onChildClick(helper: BaseViewHolder, view: View, data: BeanFeedData, position: Int) {
        adapter.onItemClick(helper, view, data)
    }
}
