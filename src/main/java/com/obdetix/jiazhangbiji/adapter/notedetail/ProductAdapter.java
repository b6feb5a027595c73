/*
 * Binds one related product row with its logo, name, halved rating, raw score in an asset font,
 * review count and per-person price. Tapping the row records an analytics event with the product
 * id and opens NewProductDetailActivity. lastPosition, given at construction, marks the one
 * adapter position whose divider is hidden.
 */
package com.obdetix.jiazhangbiji.adapter.notedetail;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.NewProductDetailActivity;
import com.obdetix.jiazhangbiji.bean.NoteProductBean;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.view.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ProductAdapter extends BaseQuickAdapter<NoteProductBean, BaseViewHolder> {

    private Context context;
    /**
     * The item count given at construction; only the row at adapter position lastPosition - 1
     * hides its divider.
     */
    private int lastPosition;
    public ProductAdapter(Context context, int lastPosition) {
        super(R.layout.item_note_product);
        this.context = context;
        this.lastPosition = lastPosition;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, NoteProductBean noteProductBean) {
        // For example, with lastPosition 5, position 4 hides the divider and positions 0–3 show
        // it. Both branches set visibility for recycled holders.
        if (baseViewHolder.getAdapterPosition() == lastPosition - 1) {
            baseViewHolder.getView(R.id.line_view).setVisibility(View.GONE);
        } else {
            baseViewHolder.getView(R.id.line_view).setVisibility(View.VISIBLE);
        }
        RoundedImageView avatarRiv = baseViewHolder.getView(R.id.product_logo_riv);
        GlideImageUtils.loadThumbnailImage(context, noteProductBean.getProductLogo(), avatarRiv, 5, 50);
        TextView textView = baseViewHolder.getView(R.id.product_name_tv);
        textView.setText(noteProductBean.getProductName());

        RatingBar productRatingBar = baseViewHolder.getView(R.id.product_rating_bar);
        // The average rating is halved for the bar; for example, 8 becomes 4, while the score text
        // keeps 8.
        productRatingBar.setRating(noteProductBean.getAvgRatings() / 2f);

        TextView score = baseViewHolder.getView(R.id.product_score_tv);
        // The asset font is loaded on every bind and requires fonts/ziti.ttf in the assets.
        score.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/ziti.ttf"));
        score.setText(noteProductBean.getAvgRatings() + "");

        TextView commentCount = baseViewHolder.getView(R.id.comment_count_tv);

        TextView priceTv = baseViewHolder.getView(R.id.price_tv);

        // The + operator groups from the left. If both getters return numbers, they are added
        // before the suffix is appended; for example, 2 and 5 give "7人评价".
        String commentStr = noteProductBean.getLongReviewNum() + noteProductBean.getReviewNum() + "人评价";
        commentCount.setText(commentStr);
        // For example, an average price of 30 gives "人均/￥30".
        String avgPriceStr = "人均/￥" + noteProductBean.getAvgPrice();
        priceTv.setText(avgPriceStr);

        // The lambda captures this bind's bean. The event "click_recommendP" carries the product
        // id under "productId" and is sent before the detail screen opens.
        baseViewHolder.getView(R.id.bg_product_info).setOnClickListener(view -> {
            Map<String, String> map = new HashMap<>();
            map.put("productId", noteProductBean.getProductId());
            Analytics.onUmengEventObject(context, "click_recommendP", map);
            NewProductDetailActivity.Companion.start(context, view, noteProductBean.getProductId());
        });
    }
}
