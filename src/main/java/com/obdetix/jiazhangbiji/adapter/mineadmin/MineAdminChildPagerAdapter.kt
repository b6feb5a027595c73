/*
 * Binds the horizontal children carousel in the admin feed. The row's RecyclerView gets a shared
 * layout manager, a decoration and a MineAdminChildAdapter, and PagerSnapHelper snaps it one child
 * per page. Page changes and child taps are reported through the listeners set on this provider.
 * replaceChildList fills the list the inner adapter reads, and setup runs only once that list is
 * non-empty, so the listeners and the list should be set before the row is bound.
 */
package com.obdetix.jiazhangbiji.adapter.mineadmin

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.PagerSnapHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.BeanChildInfo
import com.obdetix.jiazhangbiji.bean.BeanFeedData
import com.obdetix.jiazhangbiji.tools.SnapPageScrollListener
import com.obdetix.jiazhangbiji.view.widget.HorizontalItemDecoration

/**
 * description ：我的管理页面，子女列表adapter
 */
class MineAdminChildPagerAdapter(private val viewType: Int, private val spanSize: Int) : BaseItemProvider<BeanFeedData>() {

    /**
     * Created on first use during setup, when the provider's context is read; the same manager is
     * reused each time setup runs.
     */
    private val linearLayoutManager by lazy {
        LinearLayoutManager(context)
    }
    private val horizontalItemDecoration by lazy {
        HorizontalItemDecoration(10, 15, context)
    }

    /**
     * The inner adapter wraps childList itself, so replaceChildList changes what it shows without
     * handing it a new list.
     */
    private val adapter by lazy {
        MineAdminChildAdapter(childList)
    }
    private var childList = arrayListOf<BeanChildInfo>()
    private var currentPosition = 0
    private var childClickListener: ChildClickListener? = null
    private var pageListener: PageChangeListener? = null
    override fun convert(helper: BaseViewHolder, item: BeanFeedData) {
        helper.run {
            val rvChild = getView<RecyclerView>(R.id.rv_child)

            // The tag holds the last bound item. Rebinding the same item skips setup, so scroll
            // listeners and decorations are not stacked on a reused view. The tag is set only after
            // setup runs, so an empty childList lets setup run again on a later bind.
            if (item != rvChild.tag) {


                if (childList.size > 0) {
                    linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                    rvChild.layoutManager = linearLayoutManager
                    // Removing first keeps the shared decoration from being added twice to a
                    // recycled RecyclerView.
                    rvChild.removeItemDecoration(horizontalItemDecoration)
                    rvChild.addItemDecoration(horizontalItemDecoration)
                    rvChild.adapter = adapter
                    pageListener?.run {
                        adapter.setPageChangeListener(this)
                    }
                    // Old scroll listeners and the fling listener are cleared because
                    // attachToRecyclerView throws if an OnFlingListener is already set, and stale
                    // snap callbacks would fire again.
                    rvChild.clearOnScrollListeners()
                    rvChild.onFlingListener = null
                    val snapHelper: SnapHelper = PagerSnapHelper()
                    snapHelper.attachToRecyclerView(rvChild)
                    linearLayoutManager.scrollToPosition(currentPosition)
                    rvChild.addOnScrollListener(SnapPageScrollListener(snapHelper, object : SnapPageScrollListener.PageScrollCallback {
                        override fun onPageSelected(position: Int) {
                            // Each settled page refreshes the whole inner adapter before the page
                            // listener is told, so child items redraw for the new page.
                            adapter.notifyDataSetChanged()
                            pageListener?.onPageChanged()
                        }

                        override fun onPageScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        }

                        override fun onPageScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        }
                    }))
                    adapter.setOnItemClickListener(object : com.chad.library.adapter.base.listener.OnItemClickListener {
                        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                            // position indexes childList, the same list the inner adapter shows.
                            childClickListener?.onChildClick(childList[position])
                        }
                    })
                    rvChild.tag = item
                }
            }
        }
    }

    override val itemViewType: Int
        get() = viewType

    override val layoutId: Int
        get() = spanSize

    /**
     * Copies into the existing list rather than replacing it, so the inner adapter's reference
     * stays valid; an empty argument clears the carousel.
     */
    fun replaceChildList(childList: ArrayList<BeanChildInfo>) {
        this.childList.clear()
        this.childList.addAll(childList)
        adapter.notifyDataSetChanged()
    }

    fun setOnChildClickListener(listener: ChildClickListener) {
        this.childClickListener = listener
    }

    fun setOnPageListener(pageListener: PageChangeListener) {
        this.pageListener = pageListener
    }

    interface ChildClickListener {
        fun onChildClick(childInfo: BeanChildInfo)
    }

    interface PageChangeListener {
        fun onPageChanged()
    }

}
