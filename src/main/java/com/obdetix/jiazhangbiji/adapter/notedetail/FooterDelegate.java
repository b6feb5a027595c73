/*
 * Shows the products mentioned in a note (view type 6, layout item_note_product_list) as a
 * vertical nested list driven by ProductAdapter, which also receives the product count.
 */
package com.obdetix.jiazhangbiji.adapter.notedetail;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.NoteProductBean;
import com.obdetix.jiazhangbiji.bean.NoteRecommendBean;

import org.jetbrains.annotations.NotNull;

/**
 * Note
 * 笔记中提到的产品
 */
public class FooterDelegate extends BaseItemProvider<NoteRecommendBean> {

    @Override
    public int getItemViewType() {
        return 6;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_note_product_list;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, NoteRecommendBean data) {
        RecyclerView recyclerView = helper.getView(R.id.item_note_product_rlv);
        // The bean stored as the RecyclerView's tag prevents rebuilding the layout manager and
        // adapter when the same bean is bound again; a new bean replaces both.
        if (!data.equals(recyclerView.getTag())) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            BaseQuickAdapter<NoteProductBean, BaseViewHolder> productAdapter =
                    new ProductAdapter(context, data.getRelProducts().size());
            recyclerView.setAdapter(productAdapter);
            productAdapter.setList(data.getRelProducts());
            recyclerView.setTag(data);
        }
    }
}
