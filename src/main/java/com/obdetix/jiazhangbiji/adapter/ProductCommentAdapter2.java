/*
 * Shows a product's feed of two kinds of user comments in one list, with the row layout chosen by
 * item type. CONTENT_TYPE rows show a long review with up to three media thumbnails in a nested
 * grid. REVIEW_TYPE rows show a short rated review. convert reads either the long review bean or
 * the short review bean from the same ProductCommentBean, depending on the holder's view type, and
 * halves each rating onto the star bar (a rating of 9 shows 4.5 stars). Tapping a row opens the
 * long review detail and logs an analytics event, or opens the product detail page.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.content.Context;
import android.widget.RatingBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.LongReviewDetailActivity;
import com.obdetix.jiazhangbiji.activity.NewProductDetailActivity;
import com.obdetix.jiazhangbiji.bean.BeanMediaInfo;
import com.obdetix.jiazhangbiji.bean.BeanMediaList;
import com.obdetix.jiazhangbiji.bean.LongReviewInfoBean;
import com.obdetix.jiazhangbiji.bean.ProductComBean;
import com.obdetix.jiazhangbiji.bean.ProductCommentBean;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.GridDividerDecoration;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.view.ShowAllTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ProductCommentAdapter2 extends BaseMultiItemQuickAdapter<ProductCommentBean, BaseViewHolder> {

    public static final int CONTENT_TYPE = 0;
    public static final int REVIEW_TYPE = 1;
    /**
     * One grid spacing decoration, built once in the constructor, is shared by the nested picture
     * grid of every long-review row.
     */
    private final GridDividerDecoration itemDecoration;
    private Context context;

    public ProductCommentAdapter2(Context context) {
        super();
        addItemType(CONTENT_TYPE, R.layout.item_product_feed_content);//长评
        addItemType(REVIEW_TYPE, R.layout.item_product_feed_review);//点评
        this.context = context;
        addChildClickViewIds(R.id.root);
        // The grid gets 5 dp gaps in both directions and no spacing on its outer edges.
        GridDividerDecoration.Builder builder = new GridDividerDecoration.Builder(context);
        builder.setDividerHeight(DisplayUtils.dpToPxSystem(5.0F));
        builder.setDividerWidth(DisplayUtils.dpToPxSystem(5.0F));
        builder.setIncludeEdge(false);
        itemDecoration = builder.build();
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, ProductCommentBean item) {
        // Each row's view type comes from the layout registered with addItemType, so each branch
        // reads only the bean that matches its kind of row.
        if (holder.getItemViewType() == CONTENT_TYPE) {
            //内容
            LongReviewInfoBean beanReviews = item.getLongReviewInfoBean();
            GlideImageUtils.loadThumbnailUserHead(context, beanReviews.getUserHeadImg(), holder.getView(R.id.riv_avatar), 20);
            //用户昵称
            holder.setText(R.id.tv_name, beanReviews.getUserNick());
            //宝宝昵称
            holder.setText(R.id.tv_child_nick, beanReviews.getChildNick());
            //使用时间
            if (ParagraphTextUtils.isBlank(beanReviews.getUseAge())) {
                holder.setText(R.id.tv_use_time, "");
            } else {
                holder.setText(R.id.tv_use_time, "·" +beanReviews.getUseAge() + "时使用");
            }

            ((RatingBar) holder.getView(R.id.rating_bar)).setRating(beanReviews.getRating()/2.0F);
            //标题
            holder.setText(R.id.tv_title, beanReviews.getSummary());
            //内容
            ((ShowAllTextView) holder.getView(R.id.satv_product_content)).setMaxShowLines(2);
            ((ShowAllTextView) holder.getView(R.id.satv_product_content)).setMyText(beanReviews.getRecommendation());
            RecyclerView recyclerView = holder.getView(R.id.rv_product_pic);
            // Nested scrolling is turned off so the inner grid takes no part in the outer list's
            // scrolling.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            // Only a non-null media info with a non-empty list gets a picture adapter; otherwise
            // the adapter is cleared, so a recycled row shows no pictures from an earlier review.
            if (beanReviews.getMediaInfo() != null && beanReviews.getMediaInfo().getList() != null && beanReviews.getMediaInfo().getList().size() > 0) {
                BeanMediaInfo mediaInfo = beanReviews.getMediaInfo();
                List<BeanMediaList> data = mediaInfo.getList();
                // The picture adapter receives the full media total, pictures plus videos (4 + 1 =
                // 5), even though at most three items are handed to it below.
                BaseQuickAdapter<BeanMediaList, BaseViewHolder> adapter = new LongReviewPicAdapter(mediaInfo.getPicNum() + mediaInfo.getVideoNum(), context, beanReviews.getLongReviewsId());
                recyclerView.setAdapter(adapter);
                // Removing before adding keeps the shared decoration from being attached twice
                // when the same RecyclerView is bound again.
                recyclerView.removeItemDecoration(itemDecoration);
                recyclerView.addItemDecoration(itemDecoration);
                // At most the first three media items are shown: a list of five shows entries 0 to
                // 2, and a list of two shows both.
                adapter.setList(data.subList(0, Math.min(data.size(), 3)));
            } else {
                recyclerView.setAdapter(null);
            }
            // The row click opens the long review, then logs click_longReview with the product
            // name and long review id.
            holder.getView(R.id.root).setOnClickListener(v -> {
                LongReviewDetailActivity.start(context, v, beanReviews.getLongReviewsId());
                Map map = new HashMap<>();
                map.put("productName", beanReviews.getProductName());
                map.put("longreviewId", beanReviews.getLongReviewsId());
                Analytics.onUmengEventObject(context,"click_longReview",map);
            });
        } else if (holder.getItemViewType() == REVIEW_TYPE){
            //点评内容
            ProductComBean comBean = item.getProductComBean();
            GlideImageUtils.loadThumbnailUserHead(context, comBean.getUserHeadImg(), holder.getView(R.id.riv_avatar), 20);
            holder.setText(R.id.tv_name, comBean.getUserNick());
            //评分
            ((RatingBar) holder.getView(R.id.rating_bar)).setRating(comBean.getReviewRating()/2.0F);
            ((ShowAllTextView) holder.getView(R.id.satv_product_content)).setMaxShowLines(2);
            ((ShowAllTextView) holder.getView(R.id.satv_product_content)).setMyText(comBean.getReviewContent());
            // A short review row opens the product detail page using the product id from the outer
            // bean.
            holder.getView(R.id.root).setOnClickListener(v ->  NewProductDetailActivity.Companion.start(context, v, item.getProductId()));
        }

    }
}
