/*
 * Binds a parent product-review card. The shared TemplateAdapter binds the common feed fields,
 * then this provider fills the author header, the review text, a grid of up to three media
 * thumbnails, the star rating, usage time, product summary and logo, and a preview of up to two
 * comments. One grid divider decoration is built in the constructor and reused across binds.
 * Child-view taps are forwarded to the shared adapter.
 */
package com.obdetix.jiazhangbiji.adapter.template;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.adapter.MediaThumbAdapter;
import com.obdetix.jiazhangbiji.adapter.TemplateAdapter;
import com.obdetix.jiazhangbiji.bean.BeanCommentInfo;
import com.obdetix.jiazhangbiji.bean.BeanComments;
import com.obdetix.jiazhangbiji.bean.BeanFeedData;
import com.obdetix.jiazhangbiji.bean.BeanMediaInfo;
import com.obdetix.jiazhangbiji.bean.BeanMediaList;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.GridDividerDecoration;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.view.PerInfoHeaderView;
import com.obdetix.jiazhangbiji.view.ShowAllTextView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ParentCommentDelegate extends BaseItemProvider<BeanFeedData> {
    private Context context;

    /**
     * Built once per provider and removed before it is re-added on each bind, so a recycled
     * RecyclerView never stacks copies of it.
     */
    private final GridDividerDecoration dividerDecoration;
    private TemplateAdapter templateAdapter;

    public ParentCommentDelegate(TemplateAdapter templateAdapter, Context context) {
        this.templateAdapter = templateAdapter;
        this.context = context;
        // Registering these ids is what makes the base provider call onChildClick for taps on
        // them.
        addChildClickViewIds(R.id.riv_avatar, R.id.pv_praise, R.id.cl_comment, R.id.iv_comment, R.id.ll_share);

        // 7 dp gaps on both axes between thumbnails. With includeEdge false, no gap is added
        // around the outer border.
        GridDividerDecoration.Builder builder2 = new GridDividerDecoration.Builder(context);
        builder2.setDividerHeight(DisplayUtils.dpToPxSystem(7f));
        builder2.setDividerWidth(DisplayUtils.dpToPxSystem(7f));
        builder2.setIncludeEdge(false);
        dividerDecoration = builder2.build();
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, BeanFeedData bean) {
        templateAdapter.bindFeedItem(baseViewHolder, bean);

        PerInfoHeaderView pihv_head = baseViewHolder.getView(R.id.pihv_head);
        pihv_head.bindUserInfo(bean.getContent().getUserSubDesc(), bean.getContent().getUserHeadImg(), bean.getContent().getUserNick());
        baseViewHolder.getView(R.id.tv_content).setVisibility(ParagraphTextUtils.isBlank(bean.getContent().getTitle()) ? View.GONE : View.VISIBLE);

        baseViewHolder.getView(R.id.tv_content).setVisibility(View.VISIBLE);

            ((ShowAllTextView) baseViewHolder.getView(R.id.tv_content)).setMaxShowLines(3);
            ((ShowAllTextView) baseViewHolder.getView(R.id.tv_content)).setMyText(bean.getContent().getTitle());


        baseViewHolder.getView(R.id.tv_content).setVisibility(ParagraphTextUtils.isBlank(bean.getContent().getTitle()) ? View.GONE : View.VISIBLE);

        if (!ParagraphTextUtils.isBlank(bean.getContent().getTitle())) {
            ((ShowAllTextView) baseViewHolder.getView(R.id.tv_content)).setMaxShowLines(3);
            ((ShowAllTextView) baseViewHolder.getView(R.id.tv_content)).setMyText(bean.getContent().getTitle());
        }


        baseViewHolder.getView(R.id.ll_parent_comment).setVisibility(View.VISIBLE);
        baseViewHolder.getView(R.id.tv_content).setVisibility(View.GONE);

        RecyclerView imgRecyclerView = baseViewHolder.getView(R.id.rv_parent_comment);
        // Stops the thumbnail grid from taking part in nested scrolling, so it does not fight the
        // outer feed for scroll gestures.
        imgRecyclerView.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);

        imgRecyclerView.setLayoutManager(layoutManager);
        // A null media info, a null list or an empty list all hide the grid instead of binding an
        // empty adapter.
        if (bean.getContent().getMediaInfo() == null || bean.getContent().getMediaInfo().getList() == null || bean.getContent().getMediaInfo().getList().size() <= 0) {
            imgRecyclerView.setVisibility(View.GONE);
        } else {
            imgRecyclerView.setVisibility(View.VISIBLE);
            BeanMediaInfo mediaInfo = bean.getContent().getMediaInfo();
            List<BeanMediaList> list = mediaInfo.getList();
            // The adapter gets the full picture-plus-video count even though it receives at most
            // three items. For example, 5 pictures and 1 video give a count of 6 while only 3
            // thumbnails are passed in.
            BaseQuickAdapter<BeanMediaList, BaseViewHolder> adapter = new MediaThumbAdapter(mediaInfo.getPicNum() + mediaInfo.getVideoNum(), context, bean.getContent().getLongReviewsId());
            imgRecyclerView.setAdapter(adapter);
            // Removing first makes the add idempotent, because RecyclerView keeps every decoration
            // that is added to it.
            imgRecyclerView.removeItemDecoration(dividerDecoration);
            imgRecyclerView.addItemDecoration(dividerDecoration);
            // Caps the grid at one row of three. A 2-item list stays 2, and a 7-item list becomes
            // its first 3.
            adapter.setList(list.subList(0, Math.min(list.size(), 3)));
        }
        RatingBar ratingBar = (RatingBar) baseViewHolder.getView(R.id.rating_bar);
        // Halves the score for the star bar, so a score of 8 shows 4 stars and 7 shows 3.5.
        ratingBar.setRating(bean.getContent().getRating() / 2.0f);
        baseViewHolder.setText(R.id.tv_use_time, "使用时长：" + bean.getContent().getUseTime());
        baseViewHolder.setText(R.id.tv_parent_com_title, bean.getContent().getSummary());
        baseViewHolder.setText(R.id.tv_parent_com_content, bean.getContent().getRecommendation());
        GlideImageUtils.loadThumbnailImage(context, bean.getContent().getProductLogo(), (ImageView) baseViewHolder.getView(R.id.riv_parent_com_avatar), 10, 55);
        BeanCommentInfo commentInfo = bean.getContent().getCommentInfo();
        // A null comment info, a null list or an empty list show the empty placeholder instead.
        if (commentInfo != null && commentInfo.getComments() != null && commentInfo.getComments().size() > 0) {

            int commentNum = commentInfo.getCommentNum();
            List<BeanComments> commentList = commentInfo.getComments();
            baseViewHolder.getView(R.id.cl_comment_empty).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.cl_comment_content).setVisibility(View.VISIBLE);
            int sum = commentInfo.getComments().size();
            baseViewHolder.setText(R.id.tv_hot_name, commentList.get(0).getUserNick() + "：");
            baseViewHolder.setText(R.id.tv_hot_content, commentList.get(0).getContent());
            // Goes by the total count reported in the comment info, not by the list length. With
            // commentNum 15 and a list of 2, the label reads "查看全部15条评论".
            if (commentNum > 2) {
                baseViewHolder.getView(R.id.tv_comment_more).setVisibility(View.VISIBLE);
                ((TextView) baseViewHolder.getView(R.id.tv_comment_more)).setText("查看全部" + commentNum + "条评论");
            } else {
                baseViewHolder.getView(R.id.tv_comment_more).setVisibility(View.GONE);
            }
            // The first comment always shows. A second row appears when the list has two or more
            // entries, and entries past index 1 are never shown.
            if (sum == 1) {
                baseViewHolder.getView(R.id.ll_hot_comment).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.ll_two_comment).setVisibility(View.GONE);
            } else if (sum == 2) {
                baseViewHolder.getView(R.id.ll_hot_comment).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.ll_two_comment).setVisibility(View.VISIBLE);
                baseViewHolder.setText(R.id.tv_two_name, commentList.get(1).getUserNick() + "：");
                baseViewHolder.setText(R.id.tv_two_content, commentList.get(1).getContent());
            } else {
                baseViewHolder.getView(R.id.ll_hot_comment).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.ll_two_comment).setVisibility(View.VISIBLE);
                baseViewHolder.setText(R.id.tv_two_name, commentList.get(1).getUserNick() + "：");
                baseViewHolder.setText(R.id.tv_two_content, commentList.get(1).getContent());
            }
        } else {
            // The "see all" label is hidden here too, so a recycled holder does not keep the label
            // from an earlier item.
            baseViewHolder.getView(R.id.cl_comment_empty).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.cl_comment_content).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.tv_comment_more).setVisibility(View.GONE);
        }
    }

    @Override
    public void onChildClick(@NotNull BaseViewHolder holder, @NotNull View view, BeanFeedData data, int position) {
        // Every registered child id goes to the shared adapter's handler.
        templateAdapter.onChildClick(holder, view, data);
    }

    @Override
    public int getItemViewType() {
        // Key the multi-type adapter uses to match rows to this provider.
        return 5;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_template_parent_comment;
    }
}
