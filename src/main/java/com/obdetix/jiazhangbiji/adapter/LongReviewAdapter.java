/*
 * Binds long-review cards for a horizontal list: product name, summary, use time, star rating,
 * first picture and a three-line recommendation. Tapping a card opens the detail screen for that
 * review's id. Edge spacers are shown only on the first card and on the card at the count passed
 * to the constructor minus one. That count is not updated when the data changes.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.LongReviewDetailActivity;
import com.obdetix.jiazhangbiji.bean.LongReviewBean;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.view.RoundedImageView;
import com.obdetix.jiazhangbiji.view.ShowAllTextView;

import org.jetbrains.annotations.NotNull;

public class LongReviewAdapter extends BaseQuickAdapter<LongReviewBean, BaseViewHolder> {

    private Context context;
    private int totalCount;

    /**
     * size is stored as totalCount and used only to detect the last card, so it must match the
     * number of items that will be bound.
     */
    public LongReviewAdapter(Context context, int size) {
        super(R.layout.item_template_home_long_reviews);
        this.context = context;
        this.totalCount = size;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, LongReviewBean long_reviews) {
        if(long_reviews != null) {
            // Both spacers are set on every bind, because a recycled holder may carry a visible
            // spacer from an earlier position.
            if (baseViewHolder.getAdapterPosition() == 0) {
                baseViewHolder.getView(R.id.space_left).setVisibility(View.VISIBLE);
            } else {
                baseViewHolder.getView(R.id.space_left).setVisibility(View.GONE);
            }
            if (baseViewHolder.getAdapterPosition() == totalCount - 1) {
                baseViewHolder.getView(R.id.space_right).setVisibility(View.VISIBLE);
            } else {
                baseViewHolder.getView(R.id.space_right).setVisibility(View.GONE);
            }

            if (ParagraphTextUtils.isBlank(long_reviews.getProductName())){
                // A blank product name is replaced by a single space, while a blank summary below
                // is replaced by an empty string.
                baseViewHolder.setText(R.id.tv_long_review_title, " ");
            } else {
                baseViewHolder.setText(R.id.tv_long_review_title, long_reviews.getProductName());
            }

            if (ParagraphTextUtils.isBlank(long_reviews.getSummary())){
                baseViewHolder.setText(R.id.tv_title, "");
            } else {
                baseViewHolder.setText(R.id.tv_title, long_reviews.getSummary());
            }

            if (ParagraphTextUtils.isBlank(long_reviews.getUseTime())){
                baseViewHolder.getView(R.id.tv_use_time).setVisibility(View.GONE);
            } else {
                baseViewHolder.getView(R.id.tv_use_time).setVisibility(View.VISIBLE);
                // The use time is shown with a fixed suffix appended, and the view is hidden
                // entirely when the value is blank.
                baseViewHolder.setText(R.id.tv_use_time, long_reviews.getUseTime() + "时使用");
            }

            RatingBar ratingBar = baseViewHolder.getView(R.id.ratingBarSmall);
            // The rating is halved for the bar; for example, a rating of 8 becomes 4.0.
            ratingBar.setRating(long_reviews.getRating() / 2f);

            RoundedImageView roundedImageView = baseViewHolder.getView(R.id.riv_pic);
            if (long_reviews.getPayPicInfo() != null && long_reviews.getPayPicInfo().size() > 0) {
                // Only the first picture of the list is shown. With no pictures an empty URL is
                // still passed, so every bind issues a load for this view.
                GlideImageUtils.loadThumbnailImage(context, long_reviews.getPayPicInfo().get(0).getUrl(), roundedImageView, 5, 110);
            } else {
                GlideImageUtils.loadThumbnailImage(context, "", roundedImageView, 5, 110);
            }

            ShowAllTextView satv_des = baseViewHolder.getView(R.id.satv_des);
            satv_des.setMaxShowLines(3);
            if (ParagraphTextUtils.isBlank(long_reviews.getRecommendation())) {
                satv_des.setMyText("");
            } else {
                satv_des.setMyText(long_reviews.getRecommendation());
            }

            baseViewHolder.getView(R.id.cl_long_review_content).setOnClickListener(view -> {
                LongReviewDetailActivity.start(context, view, long_reviews.getLongReviewsId());
            });
        }
    }

}
