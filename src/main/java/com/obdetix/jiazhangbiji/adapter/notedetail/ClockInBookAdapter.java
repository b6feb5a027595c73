/*
 * Binds one book cell in the four-column grid of a multi-book sign-in. It loads the cover
 * thumbnail and sets the name. It shows a state label only for books whose status is not 1. The
 * label's wording comes from the signType fixed at construction. ClockInMoreDelegate builds a new
 * instance on each full bind and passes the sign-in type here.
 */
package com.obdetix.jiazhangbiji.adapter.notedetail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.BookInfoBean;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.view.RoundedImageView;

import org.jetbrains.annotations.NotNull;

/**
 * Grid cell for one book in a multi-book sign-in.
 */
public class ClockInBookAdapter extends BaseQuickAdapter<BookInfoBean, BaseViewHolder> {

    private Context context;
    /**
     * Sign-in type from the parent card: 1 selects the reading label, and any other value selects
     * the exercise label.
     */
    private int signType;
    public ClockInBookAdapter(Context context, int signType) {
        super(R.layout.item_note_clock_in_book);
        this.context = context;
        this.signType = signType;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, BookInfoBean bookListBean) {
        RoundedImageView coverRiv = baseViewHolder.getView(R.id.item_note_clock_in_riv);
        GlideImageUtils.loadThumbnailImage(context, bookListBean.getSignBookCover(), coverRiv, 3, 75);
        baseViewHolder.setText(R.id.item_note_clock_in_book_name, bookListBean.getSignBookName());
        TextView stateTv = baseViewHolder.getView(R.id.item_note_clock_in_state);
        // Status 1 removes the label from the layout with GONE. Both branches set visibility
        // explicitly, because a recycled cell may carry the other state from an earlier book.
        if (bookListBean.getSignStatus() == 1) {
            stateTv.setVisibility(View.GONE);
        } else {
            // Example: with signType 2 and status 0, the cell shows the exercise string.
            if (signType == 1) {
                stateTv.setText(R.string.clock_in_reading);
            } else {
                stateTv.setText(R.string.clock_in_exercise);
            }
            stateTv.setVisibility(View.VISIBLE);
        }
    }
}
