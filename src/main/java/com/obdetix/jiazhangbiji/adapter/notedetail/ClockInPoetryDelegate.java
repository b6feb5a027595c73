/*
 * Renders view type 15, a poem card built from the first entry of the sign-in's getTangshi() list.
 * The card shows the poem's title, content and author line. Tapping anywhere on the row opens
 * PoetryDetailActivity with that poem's sign id. get(0) runs unchecked, so this view type needs at
 * least one poem in the list.
 */
package com.obdetix.jiazhangbiji.adapter.notedetail;

import android.view.View;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.PoetryDetailActivity;
import com.obdetix.jiazhangbiji.bean.NoteRecommendBean;
import com.obdetix.jiazhangbiji.bean.TangShiBean;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;

import org.jetbrains.annotations.NotNull;

public class ClockInPoetryDelegate extends BaseItemProvider<NoteRecommendBean> {
    @Override
    public int getLayoutId() {
        return R.layout.item_note_clock_in_poetry;
    }

    @Override
    public int getItemViewType() {
        return NoteRecommendAdapter.ITEM_TYPE_15;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, NoteRecommendBean noteRecommendBean) {
        TangShiBean tangShiBean = noteRecommendBean.getNoteDetailsBean().getSignIn().getTangshi().get(0);

        baseViewHolder.setText(R.id.item_note_clock_in_poetry_title, tangShiBean.getSignTangshiName());
        baseViewHolder.setText(R.id.item_note_clock_in_poetry_content, tangShiBean.getSignTangshiContent());
        // When the author is empty, the author view is not written at all, and the dynasty is
        // ignored.
        if (ObjectUtils.isNotEmpty(tangShiBean.getSignTangshiAuthor())) {
            // With a blank dynasty only the author is shown. Otherwise the dynasty is bracketed in
            // front with a trailing space. For example, dynasty "X" and author "Y" give "[X] Y".
            if (ParagraphTextUtils.isBlank(tangShiBean.getDynasty())) {
                baseViewHolder.setText(R.id.item_note_clock_in_poetry_author, tangShiBean.getSignTangshiAuthor());
            } else {
                baseViewHolder.setText(R.id.item_note_clock_in_poetry_author, String.format("[%s] ", tangShiBean.getDynasty())
                        + tangShiBean.getSignTangshiAuthor());
            }
        }
        // The listener is replaced on every bind, so a recycled row opens the poem it currently
        // shows. The anonymous class captures this bind's tangShiBean.
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PoetryDetailActivity.Companion.start(context, view, tangShiBean.getSignId());
            }
        });
    }
}
