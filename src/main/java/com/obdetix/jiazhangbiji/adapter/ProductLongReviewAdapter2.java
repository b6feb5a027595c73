/*
 * Binds product cards, each showing the logo, name, halved star rating, review count and a raw
 * average score. Each card also has a nested list of comments. That list is built by wrapping the
 * product's long reviews (dataType 0) and then its short reviews (dataType 1) in
 * ProductCommentBean, all tagged with the product id, and handing them to a new
 * ProductCommentAdapter2. The product image and the "more" link both open product detail, and each
 * logs its own analytics event. A spacer is shown only under the card at layout position
 * lastPosition - 1.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.NewProductDetailActivity;
import com.obdetix.jiazhangbiji.bean.LongReviewInfoBean;
import com.obdetix.jiazhangbiji.bean.ProductComBean;
import com.obdetix.jiazhangbiji.bean.ProductCommentBean;
import com.obdetix.jiazhangbiji.bean.ProductLongReviews;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ProductLongReviewAdapter2 extends BaseQuickAdapter<ProductLongReviews, BaseViewHolder> {

    private Context context;

    /**
     * These three views are registered as child click targets through the adapter's child-click
     * mechanism, on top of the listeners set in convert.
     */
    public ProductLongReviewAdapter2(Context context) {
        super(R.layout.item_product_feed);
        this.context = context;
        //点击事件
        addChildClickViewIds(R.id.iv_bg_product_info, R.id.tv_more,R.id.rv_product_content);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(@NotNull BaseViewHolder helper, ProductLongReviews reviews) {
        try {
            //产品Logo
            GlideImageUtils.loadThumbnailImage(context,reviews.getProductLogo(),(ImageView) helper.getView(R.id.iv_product),
                    5,65);
            //产品名称
            helper.setText(R.id.tv_product_title, reviews.getProductName());

            //评分
            ((RatingBar) (helper.getView(R.id.rating_bar))).setRating(reviews.getAvgRatings() / 2.0F);
            //评价数
            helper.setText(R.id.ntv_bg_comment, reviews.getTotalReviewNum() + "条评价");

            TextView textView = helper.getView(R.id.tv_bg_rating);
            // The score font is loaded from assets again on each bind.
            Typeface plus2Typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ziti.ttf");
            textView.setTypeface(plus2Typeface);

            textView.setText(reviews.getAvgRatings() + "");

            RecyclerView rvProduct = helper.getView(R.id.rv_product_content);

            // Each bind gives the nested list a new layout manager and, below, a new adapter, so a
            // recycled card keeps nothing from its previous product.
            rvProduct.setLayoutManager(new LinearLayoutManager(context));

            List<LongReviewInfoBean> longReviewInfos = reviews.getLongReviewInfos();
            List<ProductComBean> reviewsInfos = reviews.getReviewsInfos();

            List<ProductCommentBean> resultList = new ArrayList<>();

            // Long reviews are added first, so in the nested list they always come before short
            // reviews. A null list on either side is skipped, so the product may show no comments.
            if (longReviewInfos != null) {
                for (LongReviewInfoBean longReviewInfo : longReviewInfos) {
                    ProductCommentBean productCommentBean = new ProductCommentBean();
                    productCommentBean.setDataType(0);
                    productCommentBean.setLongReviewInfoBean(longReviewInfo);
                    productCommentBean.setProductId(reviews.getProductId());
                    resultList.add(productCommentBean);
                }
            }

            if (reviewsInfos != null) {
                for (ProductComBean productComBean : reviewsInfos) {
                    ProductCommentBean productCommentBean = new ProductCommentBean();
                    // dataType 1 marks a short review. ProductCommentAdapter2 receives both kinds
                    // in one list.
                    productCommentBean.setDataType(1);
                    productCommentBean.setProductComBean(productComBean);
                    productCommentBean.setProductId(reviews.getProductId());
                    resultList.add(productCommentBean);
                }
            }

            ProductCommentAdapter2 productCommentAdapter =
                    new ProductCommentAdapter2(context);

            rvProduct.setAdapter(productCommentAdapter);
            productCommentAdapter.setList(resultList);

            //产品跳转
            helper.getView(R.id.iv_bg_product_info).setOnClickListener(v -> {
                Map<String, String> params = new HashMap<>();
                params.put("productName", reviews.getProductName());
                Analytics.onUmengEventObject(context, "click_brand", params);
                //产品点击
                NewProductDetailActivity.Companion.start(context,v,reviews
                        .getProductId());
            });
            //更多点击
            helper.getView(R.id.tv_more).setOnClickListener(v -> {
                Map<String, String> params = new HashMap<>();
                params.put("productName", reviews.getProductName());
                Analytics.onUmengEventObject(context, "click_more", params);
                NewProductDetailActivity.Companion.start(context,v,reviews
                        .getProductId());
            });

            // With lastPosition 5, only the card at layout position 4 shows the spacer.
            if (helper.getLayoutPosition() == (lastPosition - 1)) {
                helper.getView(R.id.space).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.space).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Defaults to 0, which matches layout position -1, so no card shows the spacer until
     * setLastPosition is called before binding.
     */
    private int lastPosition;

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }
}
