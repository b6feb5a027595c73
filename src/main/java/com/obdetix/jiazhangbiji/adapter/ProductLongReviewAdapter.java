/*
 * Renders a product detail feed with three row kinds, chosen by item type: a horizontal video
 * strip, a horizontal short-review strip, and full long-review cards. Each long-review card fills
 * user, product, rating, child and purchase info. It builds nested lists of up to three media
 * thumbnails and up to two answers, and wires taps for detail, profile, share, comment and like. A
 * like tap sends a CommentLikeRequest whose callback is built from this adapter, the item and the
 * like views. updateLikeState writes a new like state and count back into a bean and its views.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.LoginActivity;
import com.obdetix.jiazhangbiji.activity.LongReviewDetailActivity;
import com.obdetix.jiazhangbiji.activity.PersonalCenterActivity;
import com.obdetix.jiazhangbiji.activity.ProductComDetailActivity;
import com.obdetix.jiazhangbiji.bean.BeanAnswerDetails;
import com.obdetix.jiazhangbiji.bean.BeanMediaInfo;
import com.obdetix.jiazhangbiji.bean.BeanMediaList;
import com.obdetix.jiazhangbiji.bean.ProductDetailLongReviewsBean;
import com.obdetix.jiazhangbiji.bean.ProductDetailReviewsBean;
import com.obdetix.jiazhangbiji.bean.ProductDetailVideoBean;
import com.obdetix.jiazhangbiji.presenter.CommentLikeRequest;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.DateUtils;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.GridDividerDecoration;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.view.NumberTextView;
import com.obdetix.jiazhangbiji.view.PerInfoHeaderView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import pl.droidsonroids.gif.GifImageView;

public class ProductLongReviewAdapter extends BaseMultiItemQuickAdapter<ProductDetailLongReviewsBean, BaseViewHolder> {
    /**
     * These values must match the literal types registered in the constructor, which are 1 for
     * video, 2 for short review and 0 for long review.
     */
    public static final int TYPE_LONG_REVIEW = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_SHORT_REVIEW = 2;
    /**
     * This value is set from outside through setReviewCount and is not derived from the list size.
     * It is shown on every header row.
     */
    private int reviewCount;
    /**
     * The share tap calls this without a null check, so it must be set before any share icon is
     * tapped.
     */
    private OnLongReviewActionListener clickListener;
    private Context context;
    /**
     * This is passed on to the nested video and short-review adapters, and it stays null until
     * setPageSource is called.
     */
    private String pageSource;

    /**
     * One decoration is built once and shared by every image grid, so that the
     * removeItemDecoration call during bind can find and drop the same instance.
     */
    private final GridDividerDecoration itemDecoration;

    public ProductLongReviewAdapter(Context context) {
        addItemType(1, R.layout.item_product_detail_video_item);
        addItemType(2, R.layout.item_product_detail_short_com);
        addItemType(0, R.layout.item_product_detail);
        this.context = context;
        // The grid gets 5dp gaps between cells and none on the outer edges.
        GridDividerDecoration.Builder builder = new GridDividerDecoration.Builder(context);
        builder.setDividerWidth(DisplayUtils.dpToPxSystem(5.0F));
        builder.setDividerHeight(DisplayUtils.dpToPxSystem(5.0F));
        builder.setIncludeEdge(false);
        itemDecoration = builder.build();
    }

    /**
     * The bean is updated first, and the views then read back from it. For example, calling with
     * state 1 and count 5 on a bean holding 0 and 4 selects the heart and shows 5.
     */
    final void updateLikeState(ProductDetailLongReviewsBean longReviewsBean, ImageView ivLike, NumberTextView tvLike, int newLikeState,
                               int newLikeCount) {
        longReviewsBean.setLiked(newLikeState);
        longReviewsBean.setLikeNum(newLikeCount);
        ivLike.setSelected(longReviewsBean.isLiked() == 1);
        tvLike.setNumber(longReviewsBean.getLikeNum());
    }

    public void setClickListener(OnLongReviewActionListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ProductDetailLongReviewsBean item) {
        // A video or short-review item whose list is null or empty does not match its branch and
        // falls through to the long-review branch.
        if (helper.getItemViewType() == TYPE_VIDEO && item.getVideoBeans() != null && item.getVideoBeans().size() > 0) {
            RecyclerView longReviewRV = helper.getView(R.id.rv_product_video);
            longReviewRV.setNestedScrollingEnabled(false);
            // A new layout manager and adapter are created on every bind, so a recycled holder
            // always shows this item's list.
            LinearLayoutManager layoutmanager = new LinearLayoutManager(context);
            layoutmanager.setOrientation(RecyclerView.HORIZONTAL);
            BaseQuickAdapter<ProductDetailVideoBean, BaseViewHolder> mLongReviewAdapter = new ProductVideoAdapter2(context, pageSource);
            longReviewRV.setLayoutManager(layoutmanager);
            longReviewRV.setAdapter(mLongReviewAdapter);
            mLongReviewAdapter.setList(item.getVideoBeans());
        } else if (helper.getItemViewType() == TYPE_SHORT_REVIEW && item.getReviewsBeans() != null && item.getReviewsBeans().size() > 0) {
            List<ProductDetailReviewsBean> reviewsBeans = item.getReviewsBeans();
            // The label wraps the review count, so 12 gives "(12条短评)".
            helper.setText(R.id.tv_short_content, "(" + item.getReviewNum() + "条短评)");
            RecyclerView longReviewRV = helper.getView(R.id.rv_short_com);
            longReviewRV.setNestedScrollingEnabled(false);
            LinearLayoutManager layoutmanager = new LinearLayoutManager(context);
            layoutmanager.setOrientation(RecyclerView.HORIZONTAL);
            longReviewRV.setLayoutManager(layoutmanager);
            BaseQuickAdapter<ProductDetailReviewsBean, BaseViewHolder> mLongReviewAdapter =
                    new ProductReviewAdapter(context, item.getProductId(), pageSource);
            longReviewRV.setAdapter(mLongReviewAdapter);
            mLongReviewAdapter.setList(reviewsBeans);
            helper.getView(R.id.tv_say_shot).setOnClickListener(v -> {
                ProductComDetailActivity.start(v, context, item.getProductId(), -1);
            });
        } else {
            // This branch binds long-review cards and also any item that fell through from the
            // checks above.
            PerInfoHeaderView perInfoHeaderView = helper.getView(R.id.pihv_info);
            perInfoHeaderView.bindUserInfo(item.getUserSubDesc(), item.getUserHeadImg(), item.getUserNick());


            helper.getLayoutPosition();
            // The section header is shown only on items flagged as header and is removed from
            // layout otherwise.
            helper.getView(R.id.group_product_parent_com).setVisibility(item.isHeader() ? View.VISIBLE : View.GONE);
            helper.setText(R.id.tv_ntv, "(" + reviewCount + ")");
            helper.setText(R.id.tv_mine_parent_com_title, item.getSummary());
            helper.setText(R.id.tv_buy_server_name, item.getProductName());
            // A blank lesson remark hides its view entirely, and a non-blank one makes it visible
            // again for recycled holders.
            if (ParagraphTextUtils.isBlank(item.getLessonRemark())) {
                helper.getView(R.id.tv_tv_buy_server_content).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_tv_buy_server_content).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_tv_buy_server_content, item.getLessonRemark());
            }
            helper.setText(R.id.tv_use_baby_info, item.getRecommendation());
            GlideImageUtils.loadThumbnailImage(context, item.getProductLogo(), helper.getView(R.id.riv_mine_parent_com_brand_avatar),
                    10, 58);
            ((RatingBar) helper.getView(R.id.rb_mine_parent_com)).setRating(item.getRating() / 2f);
            BeanMediaInfo mediaInfo = item.getMediaInfo();
            // A non-blank useAge gives "childNick · useAge时使用". Otherwise only the child nick is
            // shown.
            if (ParagraphTextUtils.isBlank(item.getUseAge())) {
                helper.setText(R.id.tv_use_baby_info, item.getChildNick());
            } else {
                helper.setText(R.id.tv_use_baby_info, item.getChildNick() + " · " + item.getUseAge() + "时使用");
            }

            // A buy date of zero or below hides both the label and the value. A positive date is
            // formatted through DateUtils.formatDateSeconds.
            if (item.getBuyDate() <= 0) {
                helper.getView(R.id.tv_buy_time).setVisibility(View.GONE);
                helper.getView(R.id.tv_buy_time_info).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_buy_time).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_buy_time_info).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_buy_time_info, DateUtils.formatDateSeconds(item.getBuyDate()));

            }
            // Only an exact "0" string counts as no price, so "0.00" would still be shown. All
            // three price views are hidden or shown together.
            if (ParagraphTextUtils.isBlank(item.getBuyPrice()) || "0".equals(item.getBuyPrice())) {
                helper.getView(R.id.tv_buy_price_info).setVisibility(View.GONE);
                helper.getView(R.id.tv_buy_price_info_fu).setVisibility(View.GONE);
                helper.getView(R.id.tv_buy_price).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_buy_price_info).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_buy_price_info_fu).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_buy_price).setVisibility(View.VISIBLE);
                // The custom font is loaded from assets on each bind that shows a price.
                Typeface mtypeface = Typeface.createFromAsset(context
                        .getAssets(), "fonts/ziti.ttf");
                ((TextView) helper.getView(R.id.tv_buy_price_info)).setTypeface(mtypeface);
                //设置字体
                helper.setText(R.id.tv_buy_price_info, item.getBuyPrice());
            }

            // The thumbnail grid is rebuilt only when there is at least one media entry.
            if (mediaInfo != null && mediaInfo.getList() != null && mediaInfo.getList().size() > 0) {
                RecyclerView imgRV = helper.getView(R.id.rv_mine_parent_com_pics);
                imgRV.setNestedScrollingEnabled(false);
                imgRV.setLayoutManager(new GridLayoutManager(context, 3));
                // The adapter gets the full media total, not the number of cells shown. With 5
                // pictures and 2 videos it receives 7, while only 3 entries are listed.
                BaseQuickAdapter adapter = new MediaThumbAdapter(mediaInfo.getPicNum() + mediaInfo.getVideoNum(), context,
                        item.getLongReviewsId());
                imgRV.setAdapter(adapter);
                // RecyclerView accepts the same decoration twice, so removing it first keeps
                // rebinds of a recycled holder from stacking gaps.
                imgRV.removeItemDecoration(itemDecoration);
                imgRV.addItemDecoration(itemDecoration);
                List<BeanMediaList> mediaLists = mediaInfo.getList();
                // At most three entries are shown: 5 media give subList(0, 3), and 2 give
                // subList(0, 2).
                adapter.setList(mediaLists.subList(0, Math.min(mediaLists.size(), 3)));
            }
            List<BeanAnswerDetails> answerDetails = item.getAnswerDetails();
            RecyclerView commentRV = helper.getView(R.id.rv_mine_parent_com_com);
            // A null or empty answer list hides the answers view, so a recycled holder does not
            // keep old answers visible.
            if (answerDetails != null && answerDetails.size() > 0) {
                commentRV.setVisibility(View.VISIBLE);
                commentRV.setNestedScrollingEnabled(false);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                commentRV.setLayoutManager(layoutManager);
                BaseQuickAdapter<BeanAnswerDetails, BaseViewHolder> adapter = new LongReviewAnswerAdapter(context, item.getLongReviewsId());
                commentRV.setAdapter(adapter);
                // At most two answers are passed in, each bound by LongReviewAnswerAdapter.
                adapter.setList(answerDetails.subList(0, Math.min(answerDetails.size(), 2)));
            } else {
                commentRV.setVisibility(View.GONE);
            }
            final NumberTextView tvLike = helper.getView(R.id.tv_like);
            GifImageView ivLike = helper.getView(R.id.iv_like);
            ivLike.setSelected(item.isLiked() == 1);
            tvLike.setNumber(item.getLikeNum());
            final NumberTextView tvComment = helper.getView(R.id.tv_comment);
            tvComment.setNumber(item.getCommentNum());
            // A count of zero or below makes the number INVISIBLE rather than GONE, which keeps
            // its layout space.
            tvLike.setVisibility(item.getLikeNum() > 0 ? View.VISIBLE : View.INVISIBLE);
            tvComment.setVisibility(item.getCommentNum() > 0 ? View.VISIBLE : View.INVISIBLE);

            // The product area logs the same event name as the comment icon and opens the detail
            // screen without a login check.
            helper.getView(R.id.cl_product_info).setOnClickListener(v -> {
                Map eventMap = new HashMap<>();
                eventMap.put("productName", item.getProductName());
                eventMap.put("longreviewId", item.getLongReviewsId());
                Analytics.onUmengEventObject(context, "click_PDlongReview", eventMap);
                LongReviewDetailActivity.start(context, v, item.getLongReviewsId());
            });

            helper.getView(R.id.pihv_info).setOnClickListener(v -> PersonalCenterActivity.startFromView(context, v, item.getUserId()));
            // The whole bean is handed to the listener set through setClickListener.
            helper.getView(R.id.iv_share_item).setOnClickListener(v -> clickListener.onLongReviewAction(item));

            // Only a logged-in user reaches the detail screen from this icon. Otherwise the login
            // screen opens.
            helper.getView(R.id.iv_comment).setOnClickListener(v -> {
                if (PreferenceHelper.isLoggedIn()) {
                    Map eventMap = new HashMap<>();
                    eventMap.put("productName", item.getProductName());
                    eventMap.put("longreviewId", item.getLongReviewsId());
                    Analytics.onUmengEventObject(context, "click_PDlongReview", eventMap);
                    LongReviewDetailActivity.start(context, v, item.getLongReviewsId());
                } else {
                    LoginActivity.start(context, 0);
                }
            });
            // The requested state is the reverse of the current one: liked 1 sends 0, and any
            // other value sends 1. The item and views are not changed here and are left to the
            // callback.
            helper.getView(R.id.iv_like).setOnClickListener(v -> {
                if (PreferenceHelper.isLoggedIn()) {
                    CommentLikeRequest request = new CommentLikeRequest(context);
                    request.likeComment(item.getLongReviewsId(), item.isLiked() == 1 ? 0 : 1);
                    request.setCallback(new LongReviewLikeCallback(this, item, ivLike, tvLike));
                } else {
                    LoginActivity.start(context, 0);
                }
            });
        }
    }

    /**
     * This is implemented by the host and receives the full long-review bean when its share icon
     * is tapped.
     */
    public interface OnLongReviewActionListener {
        void onLongReviewAction(ProductDetailLongReviewsBean longReviewsBean);
    }
}
