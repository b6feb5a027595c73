/*
 * Shows product reviews as item_product_detail_short_com_item rows on a product detail screen.
 * Each row has the reviewer header, a star rating, review text cut to three lines, like and
 * comment counts, the like state and the purchase price. The product id and name passed to the
 * constructor are shared by every row. Tapping a row's content opens ProductComDetailActivity for
 * that product and sends a click_review analytics event with the product name and that review's
 * id.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.ProductComDetailActivity;
import com.obdetix.jiazhangbiji.bean.ProductDetailReviewsBean;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.view.NumberTextView;
import com.obdetix.jiazhangbiji.view.PerInfoHeaderSmallView;
import com.obdetix.jiazhangbiji.view.ShowAllTextView;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class ProductReviewAdapter extends BaseQuickAdapter<ProductDetailReviewsBean, BaseViewHolder> {
    private Context context;
    private String productId;
    private String productName;
    public ProductReviewAdapter(Context c,String productId,String productName) {
        super(R.layout.item_product_detail_short_com_item);
        this.context = c;
        this.productId = productId;
        this.productName = productName;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ProductDetailReviewsBean item) {
        // The review rating is halved for the RatingBar, so a rating of 7 shows 3.5 stars. The
        // text view is capped at three lines before its text is set. Any exception is printed and
        // the row is left as bound so far.
        try {
            ((PerInfoHeaderSmallView)helper.getView(R.id.pihsv_info)).bindUserInfo(item.getUserSubDesc(),item.getUserHeadImg(),item.getUserNick());
            ((RatingBar)helper.getView(R.id.rb_score)).setRating(item.getReviewRating() / 2.0f);
            ((ShowAllTextView)helper.getView(R.id.satv_short_com)).setMaxShowLines(3);
            ((ShowAllTextView)helper.getView(R.id.satv_short_com)).setMyText(item.getReviewContent());
            final NumberTextView numberTextView = helper.getView(R.id.ntv_praise_num);
            final NumberTextView ntvComNum = helper.getView(R.id.ntv_com_num);
            // A zero count hides its number with INVISIBLE rather than GONE, so the row layout
            // does not shift. The number is still set in both cases.
            numberTextView.setVisibility(item.getLikeNum() > 0 ? View.VISIBLE : View.INVISIBLE);
            ntvComNum.setVisibility(item.getCommentNum() > 0 ? View.VISIBLE : View.INVISIBLE);
            numberTextView.setNumber(item.getLikeNum());
            ntvComNum.setNumber(item.getCommentNum());
            // isLiked is an int here: only 1 marks the praise icon selected, and any other value
            // clears it.
            helper.getView(R.id.giv_praise).setSelected(item.isLiked() == 1);
            // Opens ProductComDetailActivity with the adapter's product id and -1, then logs
            // click_review. productName is added to the event only when it is not blank; reviewId
            // is always added.
            helper.getView(R.id.cl_com_content).setOnClickListener(v -> {
                ProductComDetailActivity.start(v,context,productId,-1);
                final HashMap<String,Object> map = new HashMap<>();
                if (!ParagraphTextUtils.isBlank(productName)) {
                    map.put("productName",productName);
                }
                map.put("reviewId",item.getReviewsId());
                Analytics.onUmengEventObject(context,"click_review",map);
            });
            // A price of zero or less hides the price with INVISIBLE. Otherwise the price is shown
            // after a "¥ " prefix, so a price of 59 appears after "¥ ".
            if (item.getReviewBuyPrice() <= 0) {
                helper.getView(R.id.tv_price).setVisibility(View.INVISIBLE);
            } else {
                helper.getView(R.id.tv_price).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_price,"¥ " + item.getReviewBuyPrice());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
