/*
 * Binds product review rows and runs their like button. Each row shows the author header, a halved
 * rating, a child and age line, the purchase price, the lesson type, and reply and like counts. A
 * nested three-column grid holds either one video cell or up to three photo previews. A tap on the
 * praise view updates the icon and count at once and sends the request, leaving a LikeCallback to
 * commit the result through setLikeState or redraw from the bean through refreshLikeView. A "no
 * more" footer appears on the single row whose position equals noMorePosition.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.LoginActivity;
import com.obdetix.jiazhangbiji.activity.PersonalCenterActivity;
import com.obdetix.jiazhangbiji.activity.PictureViewActivity;
import com.obdetix.jiazhangbiji.activity.TikTokActivity;
import com.obdetix.jiazhangbiji.bean.BeanPreviewPhoto;
import com.obdetix.jiazhangbiji.bean.ProductComBean;
import com.obdetix.jiazhangbiji.bean.ProductDetailVideoBean;
import com.obdetix.jiazhangbiji.presenter.CommentLikeRequest;
import com.obdetix.jiazhangbiji.utils.GridDividerDecoration;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.view.JZBJPraiseView;
import com.obdetix.jiazhangbiji.view.NumberTextView;
import com.obdetix.jiazhangbiji.view.PerInfoHeaderView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ProductCommentAdapter extends BaseQuickAdapter<ProductComBean, BaseViewHolder> {

    private Context context;
    /**
     * 用于显示没有更多了的位置，-1为不显示
     */
    private int noMorePosition = -1;
    /**
     * One decoration instance, with 5dp gaps and no outer edge, is shared by every nested grid
     * this adapter sets up.
     */
    private final GridDividerDecoration itemDecoration;

    public ProductCommentAdapter(Context context) {
        super(R.layout.item_product_com_list);
        this.context = context;


        GridDividerDecoration.Builder builder
                = new GridDividerDecoration.Builder(context);
        builder.setDividerWidth(DisplayUtils.dpToPxSystem(5.0f));
        builder.setDividerHeight(DisplayUtils.dpToPxSystem(5.0f));
        builder.setIncludeEdge(false);


        itemDecoration = builder.build();


    }

    /**
     * Does not notify the adapter, so the footer moves only when rows are next bound.
     */
    public void setNoMorePosition(int noMorePosition) {
        this.noMorePosition = noMorePosition;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(@NotNull BaseViewHolder holder, ProductComBean bean) {

        //设置头像区域信息
        PerInfoHeaderView infoHeaderView = holder.getView(R.id.pihv_head);
        infoHeaderView.bindUserInfo(bean.getUserSubDesc(), bean.getUserHeadImg(), bean.getUserNick());
        //首先获取评分，并设置
        float ratings = bean.getReviewRating() / 2.0f;
        RatingBar rb = holder.getView(R.id.rb_mylook_lift);
        rb.setRating(ratings);
        //设置用户年龄与时间等信息
        TextView tvUserInfo = holder.getView(R.id.tv_review_user_timer);
        // Both parts must pass isBlank as non-blank; if either is blank, the whole line is hidden.
        if (ParagraphTextUtils.isBlank(bean.getChildNick()) || ParagraphTextUtils.isBlank(bean.getUseAge())) {
            tvUserInfo.setVisibility(View.GONE);
        } else {
            tvUserInfo.setVisibility(View.VISIBLE);
            String userTime = bean.getChildNick() + "·" + bean.getUseAge() + "时使用";
            tvUserInfo.setText(userTime);
        }
        //设置价格信息
        TextView tvPrice = holder.getView(R.id.tv_review_price);
        // A blank value or the exact string "0" hides the price; anything else is shown after ¥.
        if (ParagraphTextUtils.isBlank(bean.getReviewBuyPrice()) || "0".equals(bean.getReviewBuyPrice())) {
            tvPrice.setVisibility(View.GONE);
        } else {
            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setText("¥" + bean.getReviewBuyPrice());
        }
        //设置課程类型信息
        TextView tvCourseType = holder.getView(R.id.tv_review_type);
        tvCourseType.setVisibility(ParagraphTextUtils.isBlank(bean.getLessonTypeDesc()) ? View.GONE : View.VISIBLE);
        ((TextView) holder.getView(R.id.tv_review_type)).setText(bean.getLessonTypeDesc());

        /*展示回复的人数和点赞的人数*/
        NumberTextView discussTextView = holder.getView(R.id.tv_reply_num);
        // A comment count of 0 or less hides the reply number.
        discussTextView.setVisibility(bean.getCommentNum() > 0 ? View.VISIBLE : View.GONE);
        discussTextView.setNumber(bean.getCommentNum());

        holder.setText(R.id.tv_review_time, bean.getCreateTime());
        NumberTextView numberTextView = holder.getView(R.id.ntv_praise_num);
        refreshLikeView(numberTextView, bean.getLikeNum(), bean.getIsLiked());
        holder.setText(R.id.tv_content, bean.getReviewContent());
        RecyclerView recyclerView = holder.getView(R.id.rv_product_com);
        // The branches below decide visibility again by review type, overriding this first pass.
        if ((bean.getPhotoInfo() != null && bean.getPhotoInfo().size() > 0)||bean.getVideoInfo()!=null) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        // A video review with no video info hides the grid even if it has photos.
        if(bean.getReviewType() == 2){//说明回复的是视频
            if(bean.getVideoInfo() != null){
                recyclerView.setVisibility(View.VISIBLE);
                // A fresh preview adapter and layout manager are made on each bind, so a recycled
                // row never shows the previous review's items.
                PhotoPreviewAdapter adapter = new PhotoPreviewAdapter(bean.getPhotoCount(), context);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setLayoutManager(new GridLayoutManager(context,3));
                recyclerView.setAdapter(adapter);
                // Removing before adding keeps repeated binds of the same RecyclerView from
                // stacking the shared decoration.
                recyclerView.removeItemDecoration(itemDecoration);
                recyclerView.addItemDecoration(itemDecoration);
                // The grid gets exactly one cell, built from an empty BeanPreviewPhoto; the video
                // info is passed alongside through setVideoInfo.
                List<BeanPreviewPhoto> replacePhotos = new ArrayList<>();
                replacePhotos.add(new BeanPreviewPhoto());
                List<BeanPreviewPhoto> showPhotoList;
                if (replacePhotos.size() > 3) {
                    showPhotoList = replacePhotos.subList(0, 3);
                } else {
                    showPhotoList = replacePhotos.subList(0, replacePhotos.size());
                }
                adapter.setVideoInfo(bean.getVideoInfo(),bean.getReviewType());
                adapter.setList(showPhotoList);
                // Any cell tap opens TikTokActivity on a one-entry list at index 0, using the
                // watermark URL as the thumbnail.
                List<ProductDetailVideoBean> list = new ArrayList<>();
                ProductDetailVideoBean videoBean = new ProductDetailVideoBean();
                videoBean.setVideoUrl(bean.getVideoInfo().getVideoUrl());
                videoBean.setThumb_url( bean.getVideoInfo().getVideoWmUrl());
                list.add(videoBean);
                adapter.setOnItemClickListener((adapter1, view, position) -> {
                    TikTokActivity.Companion.start(context,list,0);
                });
            }else{
                recyclerView.setVisibility(View.GONE);
            }

        }else{
            if (bean.getPhotoInfo() != null && bean.getPhotoInfo().size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                PhotoPreviewAdapter adapter = new PhotoPreviewAdapter(bean.getPhotoCount(), context);

                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setLayoutManager(new GridLayoutManager(context,3));
                recyclerView.setAdapter(adapter);
                recyclerView.removeItemDecoration(itemDecoration);
                recyclerView.addItemDecoration(itemDecoration);
                // URLs of every photo are collected, not just the three shown, so the viewer
                // opened at the tapped cell's position can page through all of them.
                List<String> Stringlist = new ArrayList<>();
                List<BeanPreviewPhoto> list = bean.getPhotoInfo();
                for (int i = 0; i < list.size(); i++) {
                    Stringlist.add(list.get(i).getUrl());
                }
                List<BeanPreviewPhoto> showPhotoList;
                // With 5 photos the grid gets the first 3, while PhotoPreviewAdapter receives the
                // full photo count.
                if (list.size() > 3) { // 超过3张，显示+
                    showPhotoList = list.subList(0, 3);
                } else {
                    showPhotoList = list.subList(0, list.size());
                }
                adapter.setList(showPhotoList);
                adapter.setOnItemClickListener((adapter1, view, position) -> PictureViewActivity.start(context, view, Stringlist, position));
            }else{
                recyclerView.setVisibility(View.GONE);
            }

        }

        if (holder.getAdapterPosition() == noMorePosition) {
            holder.getView(R.id.ll_no_more).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.ll_no_more).setVisibility(View.GONE);
        }

        //头像的点击监听
        holder.getView(R.id.pihv_head).setOnClickListener(v ->
                PersonalCenterActivity.startFromView(context, v, bean.getUserId()));

        //点赞区域的处理
        JZBJPraiseView jzbjPraiseView = holder.getView(R.id.jzbj_pv);
        // Passing false draws the current state without the press animation; the click handler
        // passes true.
        jzbjPraiseView.animatePress(bean.getIsLiked() != 0, false);
        jzbjPraiseView.setOnClickListener(v -> {
            // A logged-out tap opens the login screen and leaves both the bean and the views
            // unchanged.
            if (!PreferenceHelper.isLoggedIn()) {
                LoginActivity.start(context, 0);
                return;
            }
            // likeState is the value requested from the server: 0 when the bean is liked, 1
            // otherwise.
            final int likeState = bean.getIsLiked() == 1 ? 0 : 1;
            jzbjPraiseView.animatePress(bean.getIsLiked() == 0, true);
            // Only the views change now. The bean keeps its old values until LikeCallback commits
            // them, which lets a failure redraw from it. Liking at 4 shows 5 in the liked color;
            // unliking at 0 stays at 0.
            refreshLikeView(numberTextView, bean.getIsLiked() == 0 ? bean.getLikeNum() + 1 : Math.max(bean.getLikeNum() - 1, 0), likeState);//刷新ui
            // Each tap creates its own request and callback, bound to this row's bean and views.
            CommentLikeRequest likeRequest = new CommentLikeRequest(context);
            likeRequest.likeComment(bean.getReviewsId(), likeState);//请求
            likeRequest.setCallback(new LikeCallback(ProductCommentAdapter.this,bean,jzbjPraiseView,numberTextView));//回调
        });
    }

    /**
     * Writes the bean only and redraws nothing, since the views already show these values from the
     * click update.
     */
    final void setLikeState(ProductComBean bean, int isLiked, int likeNum) {
        bean.setIsLiked(isLiked);//更新是否点赞
        bean.setLikeNum(likeNum);//更新点赞数目
    }

    /**
     * A count of 0 or less hides the number. Status 0 colors it c_111111, and any other status
     * uses color_ff1f5d.
     */
    final void refreshLikeView(NumberTextView view, int like, int status) {
        view.setNumber(like);
        view.setVisibility(like > 0 ? View.VISIBLE : View.GONE);
        int likeNumColor = status == 0 ? context.getResources().getColor(R.color.c_111111)
                : context.getResources().getColor(R.color.color_ff1f5d);
        view.setTextColor(likeNumColor);
    }
}
