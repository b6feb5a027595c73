/*
 * Binds the row with view type 0, a five-column grid of navigation entries from the list given
 * through setNavList. Each bind creates a new grid layout manager and ProductNavAdapter, attaches
 * one shared spacing decoration and passes the list in. With a null or empty list, the grid is
 * left as it was.
 */
package com.obdetix.jiazhangbiji.adapter.template;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.adapter.ProductNavAdapter;
import com.obdetix.jiazhangbiji.bean.ProductItemBean;
import com.obdetix.jiazhangbiji.bean.ProductNavBean;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.GridDividerDecoration;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ProductTabTemplateProvider extends BaseItemProvider<ProductItemBean> {

    private Context context;
    private List<ProductNavBean> navList;
    /**
     * This decoration is built once and reused for every bind, which is why convert removes it
     * before adding it again.
     */
    private final GridDividerDecoration spaceDecoration;

    /**
     * nav的adapter
     */
    public ProductTabTemplateProvider(Context context) {
        this.context = context;
        GridDividerDecoration.Builder spaceBuilder = new GridDividerDecoration.Builder(context);
        // The gaps are 10 dp between rows and between columns, with no spacing on the outer edges.
        spaceBuilder.setDividerHeight(DisplayUtils.dpToPxSystem(10.0F));
        spaceBuilder.setDividerWidth(DisplayUtils.dpToPxSystem(10.0F));
        spaceBuilder.setIncludeEdge(false);
        spaceDecoration = spaceBuilder.build();
    }

    public void setNavList(List<ProductNavBean> navList) {
        this.navList = navList;
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_product_template_tab_item;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, ProductItemBean data) {
        if (navList != null && navList.size() > 0) {
            RecyclerView rcvTabs = holder.getView(R.id.rv_tabs);
            // The grid takes no part in nested scrolling with its parent list.
            rcvTabs.setNestedScrollingEnabled(false);
            rcvTabs.setLayoutManager(new GridLayoutManager(context, 5));
            ProductNavAdapter navAdapter = new ProductNavAdapter(context);
            // RecyclerView keeps every added decoration, so without this removal a rebound holder
            // would hold the decoration twice and double the gaps.
            rcvTabs.removeItemDecoration(spaceDecoration);
            rcvTabs.addItemDecoration(spaceDecoration);
            rcvTabs.setAdapter(navAdapter);
            navAdapter.setList(navList);
        }
    }
}
