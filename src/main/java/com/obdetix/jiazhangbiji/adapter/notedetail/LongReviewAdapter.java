/*
 * Binds each related long review in the note detail page's nested review list. Each row shows the
 * product name, summary, use time, a halved rating and the first image of getPayPicInfo(). Tapping
 * a row records an analytics event and then opens LongReviewDetailActivity. ReviewListDelegate
 * builds this adapter with the list size as lastPosition, and that value decides which row hides
 * its divider.
 */
package com.obdetix.jiazhangbiji.adapter.notedetail;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.LongReviewDetailActivity;
import com.obdetix.jiazhangbiji.bean.LongReviewBean;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.view.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class LongReviewAdapter extends BaseQuickAdapter<LongReviewBean, BaseViewHolder> {

    private Context context;
    /**
     * The item count given at construction; the row at adapter position lastPosition - 1 counts as
     * the last. It is fixed at construction and is not recomputed when the list changes.
     */
    private int lastPosition;

    public LongReviewAdapter(Context context, int lastPosition) {
        super(R.layout.item_note_review);
        this.context = context;
        this.lastPosition = lastPosition;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, LongReviewBean longReviewBean) {
        // A null bean leaves every view of the row as it was, listener included.
        if (longReviewBean != null) {
            // For example, with lastPosition 3, rows 0 and 1 show the divider and row 2 hides it.
            // Both branches set visibility because holders are recycled.
            if (baseViewHolder.getAdapterPosition() == lastPosition - 1) {
                baseViewHolder.getView(R.id.line_view).setVisibility(View.GONE);
            } else {
                baseViewHolder.getView(R.id.line_view).setVisibility(View.VISIBLE);
            }

            // A blank product name is replaced by a single space, while a blank summary below
            // becomes an empty string.
            if (ParagraphTextUtils.isBlank(longReviewBean.getProductName())) {
                baseViewHolder.setText(R.id.tv_long_review_title, " ");
            } else {
                baseViewHolder.setText(R.id.tv_long_review_title, longReviewBean.getProductName());
            }

            if (ParagraphTextUtils.isBlank(longReviewBean.getSummary())) {
                baseViewHolder.setText(R.id.tv_title, "");
            } else {
                baseViewHolder.setText(R.id.tv_title, longReviewBean.getSummary());
            }
            // The use-time view is removed when blank. Otherwise it gets the suffix 时使用, so "X" is
            // shown as "X时使用".
            if (ParagraphTextUtils.isBlank(longReviewBean.getUseTime())) {
                baseViewHolder.getView(R.id.tv_use_time).setVisibility(View.GONE);
            } else {
                baseViewHolder.getView(R.id.tv_use_time).setVisibility(View.VISIBLE);
                baseViewHolder.setText(R.id.tv_use_time, longReviewBean.getUseTime() + "时使用");
            }
            RatingBar productRatingBar = baseViewHolder.getView(R.id.product_rating_bar);
            // The rating is halved for the bar; for example, 7 becomes 3.5.
            productRatingBar.setRating(longReviewBean.getRating() / 2f);

            RoundedImageView reviewRiv = baseViewHolder.getView(R.id.riv_pic);
            // When the picture list is null or empty, the loader receives an empty string instead
            // of a URL, so it is still called on every bind.
            if (longReviewBean.getPayPicInfo() != null && longReviewBean.getPayPicInfo().size() > 0) {
                GlideImageUtils.loadThumbnailImage(context, longReviewBean.getPayPicInfo().get(0).getUrl(), reviewRiv, 5, 110);
            } else {
                GlideImageUtils.loadThumbnailImage(context, "", reviewRiv, 5, 110);
            }

            // The lambda captures this bind's bean. The event "click_recommendL" carries the
            // review id under the key "longreviewId". The event is sent before the detail screen
            // opens.
            baseViewHolder.getView(R.id.cl_content).setOnClickListener(view -> {
                Map<String, String> map = new HashMap<>();
                map.put("longreviewId", longReviewBean.getLongReviewsId());
                Analytics.onUmengEventObject(context, "click_recommendL", map);
                LongReviewDetailActivity.start(context, view, longReviewBean.getLongReviewsId());
            });
        }
    }
}
