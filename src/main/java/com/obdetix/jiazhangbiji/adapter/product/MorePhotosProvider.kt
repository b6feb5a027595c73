/*
 * Binds a feed card whose content carries several photos, shown in a nested three-column grid
 * backed by PhotoSubAdapter. ProductAdapter.bindFeedCommon fills the shared card parts first; a
 * single GridDividerDecoration is built lazily on the first bind and reused by every holder this
 * provider binds. The grid RecyclerView's tag holds the last bound item, so the grid and the
 * avatar are rebuilt only for a different item, and photo taps open ReviewDetailActivity only for
 * objType 6.
 */
package com.obdetix.jiazhangbiji.adapter.product

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.listener.OnItemClickListener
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

class MorePhotosProvider(override val layoutId: Int, override val itemViewType: Int, private val productAdapter: ProductAdapter) : BaseItemProvider<BeanFeedData>() {

    /**
     * Null until the first convert, then shared by all holders.
     */
    private var dividerDecoration: GridDividerDecoration? = null

    init {
        addChildClickViewIds(R.id.riv_avatar, R.id.pv_praise, R.id.iv_comment, R.id.tv_recommand_flag,R.id.rv_comment_list)
    }

    override fun convert(helper: BaseViewHolder, item: BeanFeedData) {
        productAdapter.bindFeedCommon(helper,item)
        if (null == dividerDecoration) {
            dividerDecoration = GridDividerDecoration.Builder(context).run {
                setDividerHeight(DisplayUtils.dpToPxSystem(5f))
                setDividerWidth(DisplayUtils.dpToPxSystem(5f))
                setIncludeEdge(false)
                build()
            }
        }
        val mRvMorePhoto = helper.getView<RecyclerView>(R.id.rv_more_photo)
        // A repeat bind of the same item skips the grid and the avatar, after the common bindings
        // have already run.
        if (item == mRvMorePhoto.tag) return
        mRvMorePhoto.setNestedScrollingEnabled(false)
        // Each rebind creates a fresh layout manager and adapter.
        mRvMorePhoto.layoutManager = GridLayoutManager(context, 3)
        val content = item.content
        val photoList = content.photoInfo
        if (!photoList.isEmpty()) {
            mRvMorePhoto.visibility = View.VISIBLE
            val photoNum = content.photoCount
            val taskId = content.noteId
            val photoAdapter = PhotoSubAdapter(photoNum, context, taskId)
            mRvMorePhoto.adapter = photoAdapter
            // Removing first keeps a recycled RecyclerView from holding the same decoration twice,
            // which would double the 5dp gaps.
            mRvMorePhoto.removeItemDecoration(dividerDecoration!!)
            mRvMorePhoto.addItemDecoration(dividerDecoration!!)
            // Exactly nine photos fill a 3×3 grid; any other count shows at most three, e.g. 5
            // photos show the first 3 and 2 show both.
            if (photoList.size == 9) {
                photoAdapter.setList(photoList.subList(0, 9));
            } else {
                photoAdapter.setList(photoList.subList(0, photoList.size.coerceAtMost(3)));
            }
            photoAdapter.setOnItemClickListener(OnItemClickListener { baseQuickAdapter, view, position ->
                if (item.objType == 6) {
                    ReviewDetailActivity.start(context, view, item.content.reviewsId)
                }
            })
        } else {
            mRvMorePhoto.visibility = View.GONE
        }
        val iv = helper.getView<RoundedImageView>(R.id.riv_com_user_pic)
        if (PreferenceHelper.isLoggedIn()) {
            val userInfo = PreferenceHelper.getUserInfo()
            GlideImageUtils.loadThumbnailUserHead(context, if (userInfo != null) userInfo.userHeadImg else "", iv, 27)
        } else {
            iv.setImageResource(R.drawable.icon_user_head)
        }
        // Set last, after the grid and avatar are bound.
        mRvMorePhoto.tag = item
    }

    override fun onChildClick(helper: BaseViewHolder, view: View, data: BeanFeedData, position: Int) {
        productAdapter.onFeedChildClick(helper,view,data)
    }


}
