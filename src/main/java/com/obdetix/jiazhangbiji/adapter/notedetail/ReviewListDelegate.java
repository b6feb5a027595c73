/*
 * Renders view type 7, the long-review section, as a vertical nested RecyclerView fed by the
 * bean's getRelLongReviews(). A new LinearLayoutManager and LongReviewAdapter are installed only
 * when the bean differs from the one stored in the view's tag. The adapter is built with the list
 * size, so its last row drops the divider.
 */
package com.obdetix.jiazhangbiji.adapter.notedetail;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.NoteRecommendBean;

import org.jetbrains.annotations.NotNull;

/**
 * 长评列表 delegate
 */
public class ReviewListDelegate extends BaseItemProvider<NoteRecommendBean> {
    @Override
    public int getLayoutId() {
        return R.layout.item_note_review_list;
    }

    @Override
    public int getItemViewType() {
        return NoteRecommendAdapter.ITEM_TYPE_7;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, NoteRecommendBean noteRecommendBean) {
        RecyclerView reviewRlv = baseViewHolder.getView(R.id.item_note_product_rlv);
        // When the same bean is already bound, nothing runs, so the nested adapter stays in place
        // when this row is rebound. getRelLongReviews() must not be null, because size() is called
        // on it.
        if (!noteRecommendBean.equals(reviewRlv.getTag())) {
            reviewRlv.setLayoutManager(new LinearLayoutManager(context));
            LongReviewAdapter longReviewAdapter = new LongReviewAdapter(context, noteRecommendBean.getRelLongReviews().size());
            reviewRlv.setAdapter(longReviewAdapter);
            longReviewAdapter.setList(noteRecommendBean.getRelLongReviews());
            // The tag is written after the list is set, so the equality check skips only fully
            // bound rows.
            reviewRlv.setTag(noteRecommendBean);
        }
    }
}
