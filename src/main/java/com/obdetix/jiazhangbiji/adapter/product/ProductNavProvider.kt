/*
 * Fills a feed row with a five-column grid of navigation tabs. The tabs come from a list handed in
 * through setNavList, not from the bound feed item. On each bind, convert builds one spacing
 * decoration if none exists yet. If the list is non-empty, it then configures the nested
 * RecyclerView with a grid layout, a new ProductNavAdapter and the list. setNavList must run
 * before the row binds; with a null or empty list the grid is left as it was.
 */
package com.obdetix.jiazhangbiji.adapter.product

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.adapter.ProductNavAdapter
import com.obdetix.jiazhangbiji.bean.BeanFeedData
import com.obdetix.jiazhangbiji.bean.ProductNavBean
import com.obdetix.jiazhangbiji.utils.DisplayUtils
import com.obdetix.jiazhangbiji.utils.GridDividerDecoration

class ProductNavProvider(
    private val viewType: Int,
    private val layoutResId: Int
) : BaseItemProvider<BeanFeedData>() {

    override val itemViewType: Int
        get() = viewType

    override val layoutId: Int
        get() = layoutResId

    private var navList: ArrayList<ProductNavBean>? = null

    /**
     * Built once and then reused, so every bind can remove and re-add the same instance.
     */
    private var spaceDecoration: GridDividerDecoration? = null

    override fun convert(helper: BaseViewHolder, item: BeanFeedData) {
        if (null == spaceDecoration) {
            val builder =
                GridDividerDecoration.Builder(context)
            builder.setDividerHeight(DisplayUtils.dpToPxSystem(10F))
            builder.setDividerWidth(DisplayUtils.dpToPxSystem(10F))
            builder.setIncludeEdge(false)
            spaceDecoration = builder.build()
        }
        navList?.run {
            // An empty list skips configuration entirely, leaving whatever an earlier bind set up
            // on this view.
            if (size > 0) {
                val rvTabs = helper.getView<RecyclerView>(R.id.rv_tabs)
                // Turning off nested scrolling lets the outer feed handle scroll gestures over the
                // grid.
                rvTabs.isNestedScrollingEnabled = false
                rvTabs.layoutManager = GridLayoutManager(context, 5)
                val tabsAdapter = ProductNavAdapter(context)
                // Removing the decoration before adding it keeps a rebound row from stacking a
                // second copy of the 10dp spacing.
                rvTabs.removeItemDecoration(spaceDecoration!!)
                rvTabs.addItemDecoration(spaceDecoration!!)
                rvTabs.adapter = tabsAdapter
                tabsAdapter.setList(navList)
            }
        }
    }

    fun setNavList(list: ArrayList<ProductNavBean>?) {
        navList = list
    }
}
