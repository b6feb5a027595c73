/*
 * Binds answer details of a long review as rows with a title, an answer text and an optional star
 * rating. Two modes are set before binding. With showBottomLine set, a bottom line appears under
 * the item at data index lastPosition - 1. Otherwise a "see more" group appears on the row whose
 * adapter position equals lastPosition, and its click goes to OnUnlockListener.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.BeanAnswerDetails;
import com.obdetix.jiazhangbiji.utils.ClickUtils;

import org.jetbrains.annotations.NotNull;

public class LongReviewCommentAdapter extends BaseQuickAdapter<BeanAnswerDetails, BaseViewHolder> {

    private Context context;

    public LongReviewCommentAdapter(Context context) {
        super(R.layout.item_long_review_com_content);
        this.context = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, BeanAnswerDetails item) {
        // A null item returns before any view is touched, so a recycled row keeps whatever the
        // previous item left in it.
        if (item == null) return;
        try {
            // The rating bar is shown only when the question type is 2 and the score is non-zero.
            // Score 0 or any other type hides it.
            if (item.getQuestionType() == 2) {
                if (item.getScore()!=0) {
                    helper.getView(R.id.rating_bar).setVisibility(View.VISIBLE);
                    ((RatingBar) helper.getView(R.id.rating_bar)).setRating(item.getScore());
                }else{
                    helper.getView(R.id.rating_bar).setVisibility(View.GONE);
                }
            }else{
                helper.getView(R.id.rating_bar).setVisibility(View.GONE);
            }
            helper.setText(R.id.tv_com_title, item.getDetailName());
            helper.setText(R.id.tv_com_content, item.getAnswer());

            int adapterPosition = helper.getAdapterPosition();
            // adapterPosition counts any header rows, while getItemPosition is the index in the
            // data list, so the two modes below measure different positions.
            int i = getItemPosition(item);
            // In bottom-line mode the line shows where the item position plus one equals lastPosition.
            // Otherwise the "more" group shows on the row whose adapter position equals
            // lastPosition.
            if (showBottomLine){
                helper.getView(R.id.group_more).setVisibility(View.GONE);
                helper.getView(R.id.group_bottom_line)
                .setVisibility(i+1 == lastPosition ? View.VISIBLE : View.GONE);
            }else{
                helper.getView(R.id.group_more).setVisibility(adapterPosition == lastPosition ? View.VISIBLE : View.GONE);
                helper.getView(R.id.group_bottom_line).setVisibility(View.GONE);
            }

           // Clicks within 700 ms of the last one on the same view are dropped. unlockListener is
           // called without a null check, so it has to be set first.
           helper.getView(R.id.ll_see_more).setOnClickListener(v -> {
               //防止快速点击
               if (ClickUtils.isFastClick(v,700L)) {
                   return;
               }
               unlockListener.unLock(v);

           });
        } catch (Exception e) {
            // Any exception during binding is printed only, so the row may be left partly bound.
            e.printStackTrace();
        }
    }

    private boolean showBottomLine;
    /**
     * Read on every bind, so change it before setting or refreshing the data.
     */
    public void setShowBottomLine(boolean showBottomLine) {
        this.showBottomLine = showBottomLine;
    }

    private int lastPosition;

    /**
     * With showBottomLine and lastPosition 5, the item at data index 4 shows the bottom line.
     */
    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    private OnUnlockListener unlockListener;

    public void setUnlockListener(OnUnlockListener unlockListener) {
        this.unlockListener = unlockListener;
    }

    public interface OnUnlockListener{

        void unLock(View v);
    }
}
