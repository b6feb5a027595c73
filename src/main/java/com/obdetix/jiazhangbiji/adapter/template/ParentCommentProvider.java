/*
 * Binds the parent review card with view type 8. TemplateAdapter.bindFeedItem fills the shared
 * fields first. After that the card shows the reviewer header, review text, product, service
 * remark, child info, purchase date and price, up to three media thumbnails and up to two answers.
 * The view with id iv_get_ico, cast to ConstraintLayout, acts both as the card's click target and
 * as the holder of the last bound item in its tag, so an equal item skips everything after
 * bindFeedItem. A tap on that view or on the answer list opens LongReviewDetailActivity, and a tap
 * on view_product opens NewProductDetailActivity. When sourcePage is "搜索页", each of these taps
 * first sends an analytics event.
 */
package com.obdetix.jiazhangbiji.adapter.template;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.LongReviewDetailActivity;
import com.obdetix.jiazhangbiji.activity.NewProductDetailActivity;
import com.obdetix.jiazhangbiji.adapter.LongReviewAnswerAdapter;
import com.obdetix.jiazhangbiji.adapter.MediaThumbAdapter;
import com.obdetix.jiazhangbiji.adapter.TemplateAdapter;
import com.obdetix.jiazhangbiji.bean.BeanAnswerDetails;
import com.obdetix.jiazhangbiji.bean.BeanFeedContent;
import com.obdetix.jiazhangbiji.bean.BeanFeedData;
import com.obdetix.jiazhangbiji.bean.BeanMediaInfo;
import com.obdetix.jiazhangbiji.bean.BeanMediaList;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.DateUtils;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.GridDividerDecoration;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.view.PerInfoHeaderView;
import com.obdetix.jiazhangbiji.view.ShowAllTextView;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 我的评测
 */

public class ParentCommentProvider extends BaseItemProvider<BeanFeedData> {
    private Context context;
    TemplateAdapter templateAdapter;
    private final GridDividerDecoration itemDecoration;
    /**
     * Only compared with "搜索页" inside the click handlers, to decide whether an analytics event is
     * sent.
     */
    private String sourcePage;

    public ParentCommentProvider(TemplateAdapter templateAdapter, Context context,String sourcePage) {
        this.templateAdapter = templateAdapter;
        this.context = context;
        this.sourcePage = sourcePage;
        // Taps on these ids are delivered to onChildClick. iv_get_ico and view_product also get
        // their own listeners in convert.
        addChildClickViewIds(R.id.riv_avatar, R.id.ll_parent_comment,
                R.id.iv_get_ico, R.id.iv_comment,
                R.id.view_product, R.id.pv_praise, R.id.iv_share,R.id.rl_get_ico);
        // One decoration, built here and shared by every media grid this provider binds: 5dp
        // spacing each way, no edge spacing.
        GridDividerDecoration.Builder builder = new GridDividerDecoration.Builder(context);
        builder.setDividerHeight(DisplayUtils.dpToPxSystem(5.0F));
        builder.setDividerWidth(DisplayUtils.dpToPxSystem(5.0F));
        builder.setIncludeEdge(false);
        itemDecoration = builder.build();
    }

    @Override
    public void onChildClick(@NotNull BaseViewHolder baseViewHolder, @NotNull View view, BeanFeedData beanFeedData, int i) {
        templateAdapter.onChildClick(baseViewHolder, view, beanFeedData);
    }

    @Override
    public int getItemViewType() {
        return 8;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_template_parent_com_mine;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, BeanFeedData beanFeedData) {
        templateAdapter.bindFeedItem(baseViewHolder, beanFeedData);

        final BeanFeedContent beanFeedContent = beanFeedData.getContent();
        // Returns before the tag check, so for an item without content the tag and the
        // card-specific views keep whatever the last bind set.
        if (beanFeedContent == null) {
            return;
        }
        // This view's tag is the skip marker: an item that BeanFeedData.equals reports as already
        // bound returns here.
        final ConstraintLayout mRootView =  baseViewHolder.getView(R.id.iv_get_ico);
        if (beanFeedData.equals(mRootView.getTag())) {
            return;
        }
        PerInfoHeaderView pihvHead = baseViewHolder.getView(R.id.pihv_head);
        pihvHead.bindUserInfo(beanFeedContent.getUserSubDesc(),beanFeedContent.getUserHeadImg(),beanFeedContent.getUserNick());
        //内容
        baseViewHolder.getView(R.id.tv_content).setVisibility(View.VISIBLE);
        ((ShowAllTextView) baseViewHolder.getView(R.id.tv_content)).setMaxShowLines(3);
        ((ShowAllTextView) baseViewHolder.getView(R.id.tv_content)).setMyText(beanFeedContent.getTitle());
        // The view is hidden when the title is blank. For a non-blank title it is given the 3-line
        // limit and the title again.
        baseViewHolder.getView(R.id.tv_content).setVisibility(ParagraphTextUtils.isBlank(beanFeedContent.getTitle()) ? View.GONE : View.VISIBLE);
        if (!ParagraphTextUtils.isBlank(beanFeedContent.getTitle())) {
            ((ShowAllTextView) baseViewHolder.getView(R.id.tv_content)).setMaxShowLines(3);
            ((ShowAllTextView) baseViewHolder.getView(R.id.tv_content)).setMyText(beanFeedContent.getTitle());
        }

        View btmLine = baseViewHolder.getView(R.id.btmLine);
        // Shown only for the row at adapter position 0. A row without a valid position gets -1 and
        // hides the line.
        btmLine.setVisibility(baseViewHolder.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);
        //标题
        baseViewHolder.setText(R.id.tv_mine_parent_com_title, beanFeedContent.getSummary());
        baseViewHolder.setText(R.id.tv_buy_server_name, beanFeedContent.getProductName());

        //服务评价
        if (ParagraphTextUtils.isBlank(beanFeedContent.getLessonRemark())) {
            baseViewHolder.getView(R.id.tv_tv_buy_server_content).setVisibility(View.GONE);
        } else {
            baseViewHolder.getView(R.id.tv_tv_buy_server_content).setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.tv_tv_buy_server_content, beanFeedContent.getLessonRemark());
        }

        // Child nick "X" with use age "2岁" reads "X · 2岁时使用"; a blank age leaves just the nick.
        if(ParagraphTextUtils.isBlank(beanFeedContent.getUseAge())){
            baseViewHolder.setText(R.id.tv_use_baby_info, beanFeedContent.getChildNick());
        }else{
            baseViewHolder.setText(R.id.tv_use_baby_info, beanFeedContent.getChildNick() + " · " + beanFeedContent.getUseAge()+"时使用");
        }

        //图片
        GlideImageUtils.loadThumbnailImage(context, beanFeedContent.getProductLogo(),
                (ImageView) baseViewHolder.getView(R.id.riv_mine_parent_com_brand_avatar), 5, 40);

        // A buy date of zero or less hides both the label and the value. Otherwise the number is
        // formatted by DateUtils.formatDateSeconds.
        if (beanFeedContent.getBuyData() <= 0) {
            baseViewHolder.getView(R.id.tv_buy_time_info).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.tv_buy_time).setVisibility(View.GONE);
        } else {
            baseViewHolder.getView(R.id.tv_buy_time_info).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.tv_buy_time).setVisibility(View.VISIBLE);
            //设置时间
            baseViewHolder.setText(R.id.tv_buy_time_info, DateUtils.formatDateSeconds(beanFeedContent.getBuyData()));
        }
        //金额
        //price
        if (ParagraphTextUtils.isBlank(beanFeedContent.getBuyPrice()) || "0".equals(beanFeedContent.getBuyPrice())) {
            // A blank price or the exact string "0" hides all three price views. Any other string,
            // such as "0.00", is shown.
            baseViewHolder.getView(R.id.tv_buy_price).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.tv_buy_price_info).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.tv_buy_price_info_fu).setVisibility(View.GONE);
        } else {
            baseViewHolder.getView(R.id.tv_buy_price).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.tv_buy_price_info).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.tv_buy_price_info_fu).setVisibility(View.VISIBLE);
            // The typeface is created from assets again on every bind that shows a price.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ziti.ttf");
            ((TextView) baseViewHolder.getView(R.id.tv_buy_price_info)).setTypeface(typeface);
            baseViewHolder.setText(R.id.tv_buy_price_info, beanFeedContent.getBuyPrice());
        }

        //图片

        BeanMediaInfo mediaInfo = beanFeedContent.getMediaInfo();
        // Without media the grid's visibility and adapter are not changed by this bind.
        if (mediaInfo != null && mediaInfo.getList() != null && mediaInfo.getList().size() > 0) {
            RecyclerView rvMineParentComPics = baseViewHolder.getView(R.id.rv_mine_parent_com_pics);

            rvMineParentComPics.setNestedScrollingEnabled(false);
            GridLayoutManager mLayoutManager = new GridLayoutManager(context, 3);
            rvMineParentComPics.setLayoutManager(mLayoutManager);
            // Picture and video counts are added and passed to the adapter as the total. For
            // example, 4 pictures and 1 video give 5, while at most 3 items are listed.
            int mediaCount = mediaInfo.getPicNum() + mediaInfo.getVideoNum();
            final MediaThumbAdapter mediaThumbAdapter = new MediaThumbAdapter(mediaCount, context, beanFeedContent.getLongReviewsId());
            rvMineParentComPics.setAdapter(mediaThumbAdapter);
            rvMineParentComPics.removeItemDecoration(itemDecoration);
            rvMineParentComPics.addItemDecoration(itemDecoration);
            List<BeanMediaList> list = mediaInfo.getList();
            // At most the first 3 media entries are shown; 5 entries show 3, and 2 show 2.
            mediaThumbAdapter.setList(list.subList(0, Math.min(list.size(), 3)));
        }
        //评论
        List<BeanAnswerDetails> answerDetails = beanFeedContent.getAnswerDetails();
        RecyclerView rvMineParentCom = baseViewHolder.getView(R.id.rv_mine_parent_com_com);

        if (answerDetails != null && answerDetails.size() > 0) {
            rvMineParentCom.setVisibility(View.VISIBLE);
            rvMineParentCom.setNestedScrollingEnabled(false);

            rvMineParentCom.setLayoutManager(new LinearLayoutManager(context));
            final BaseQuickAdapter<BeanAnswerDetails, BaseViewHolder> mParentProAdapter = new LongReviewAnswerAdapter(context, beanFeedContent.getLongReviewsId());
            rvMineParentCom.setAdapter(mParentProAdapter);
            // At most the first 2 answers are shown; for example, 4 answers show 2.
            mParentProAdapter.setList(answerDetails.subList(0, Math.min(answerDetails.size(), 2)));
        } else {
            rvMineParentCom.setVisibility(View.GONE);
        }

        //暂无评论隐藏
        baseViewHolder.getView(R.id.cl_comment_empty).setVisibility(View.GONE);
        baseViewHolder.getView(R.id.cl_comment_content).setVisibility(View.GONE);


        // The handler captures this bind's content, and every full bind replaces it.
        mRootView.setOnClickListener(v -> {
            if ("搜索页".equals(sourcePage)) {
                HashMap<String,Object> map = new HashMap<>();//参数
                map.put("家长评名称",beanFeedContent.getSummary());
                map.put("家长评id",beanFeedContent.getLongReviewsId());
                Analytics.trackZhugeEventWithContext(context,"搜索详情页点击",map);
            }
            LongReviewDetailActivity.start(context, v, beanFeedContent.getLongReviewsId());
        });
        //去评论
        baseViewHolder.getView(R.id.rv_mine_parent_com_com).setOnClickListener(v -> {
            if ("搜索页".equals(sourcePage)) {
                HashMap<String,Object> map = new HashMap<>();//参数
                map.put("家长评名称",beanFeedContent.getSummary());
                map.put("家长评id",beanFeedContent.getLongReviewsId());
                Analytics.trackZhugeEventWithContext(context,"搜索详情页点击",map);
            }
            LongReviewDetailActivity.start(context, v, beanFeedContent.getLongReviewsId());
        });

        // The product tap logs the product name and id, where the other two taps log the review
        // name and id.
        baseViewHolder.getView(R.id.view_product).setOnClickListener(v -> {
            if ("搜索页".equals(sourcePage)) {
                HashMap<String,Object> map = new HashMap<>();//参数
                map.put("产品名称",beanFeedContent.getProductName());
                map.put("产品id",beanFeedContent.getProductId());
                Analytics.trackZhugeEventWithContext(context,"搜索详情页点击",map);
            }
            NewProductDetailActivity.Companion.start(context, v, beanFeedContent.getProductId());
        });

        // Set at the end so the skip check only matches an item that went through the full bind.
        mRootView.setTag(beanFeedData);

    }
}
