/*
 * Renders view type 10: a sign-in title and one book card from the first entry of getBook() when
 * the type is 1. For any other type it uses the first entry of getWork(). The card shows the
 * book's name and cover. A state label appears only when the book's status is not 1, worded as
 * reading for type 1 and exercise otherwise. ClockInBookAdapter applies the same rule to each grid
 * cell.
 */
package com.obdetix.jiazhangbiji.adapter.notedetail;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.BookInfoBean;
import com.obdetix.jiazhangbiji.bean.ClockInListBean;
import com.obdetix.jiazhangbiji.bean.NoteRecommendBean;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.view.RoundedImageView;

import org.jetbrains.annotations.NotNull;

/**
 * 打卡计划推荐单本
 */
public class ClockInSingleDelegate extends BaseItemProvider<NoteRecommendBean> {
    @Override
    public int getLayoutId() {
        return R.layout.item_note_clock_in_single;
    }

    @Override
    public int getItemViewType() {
        return NoteRecommendAdapter.ITEM_TYPE_10;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, NoteRecommendBean noteRecommendBean) {
        ClockInListBean clockInListBean = noteRecommendBean.getNoteDetailsBean().getSignIn();
        baseViewHolder.setText(R.id.item_note_clock_in_title, clockInListBean.getTitle());
        BookInfoBean bookInfoBean = null;
        // Every type other than 1 falls to getWork(), so type 2 and unexpected values alike read
        // the work list. Either list needs at least one entry for get(0).
        if (clockInListBean.getType() == 1) {
            bookInfoBean = clockInListBean.getBook().get(0);
        } else {
            bookInfoBean = clockInListBean.getWork().get(0);
        }
        // This check only catches a null first element. An empty list would already have failed at
        // get(0).
        if (bookInfoBean != null) {
            baseViewHolder.setText(R.id.item_note_clock_in_book_name, bookInfoBean.getSignBookName());
            RoundedImageView coverRiv = baseViewHolder.getView(R.id.item_note_clock_in_riv);
            GlideImageUtils.loadThumbnailImage(context, bookInfoBean.getSignBookCover(), coverRiv, 3, 75);
            TextView stateTv = baseViewHolder.getView(R.id.item_note_clock_in_state);
            // Status 1 hides the label. Both branches set visibility, because the holder may be
            // recycled from a row in the other state.
            if (bookInfoBean.getSignStatus() == 1) {
                stateTv.setVisibility(View.GONE);
            } else {
                if (clockInListBean.getType() == 1) {
                    stateTv.setText(R.string.clock_in_reading);
                } else {
                    stateTv.setText(R.string.clock_in_exercise);
                }
                stateTv.setVisibility(View.VISIBLE);
            }
        }
    }
}
