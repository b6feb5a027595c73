/*
 * Binds one reply comment per row. Tapping the avatar opens that user's personal center, and the
 * text is prefixed with the replied-to nickname when one exists. The row marks the signed-in
 * user's own comments, and the like button is updated immediately, before the server answers. The
 * constructor fixes the note, review, token and current user for every row. toggleLike calls
 * refreshLikeView at once, and the request callback either saves the new state into the bean or
 * restores the view from it. Because of this, the bean holds the last server-confirmed like state
 * while the view may run ahead of it.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.PersonalCenterActivity;
import com.obdetix.jiazhangbiji.bean.CommentBean;
import com.obdetix.jiazhangbiji.contract.RequestCallback;
import com.obdetix.jiazhangbiji.presenter.CommentLikeRequest;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.view.CommentTextView;
import com.obdetix.jiazhangbiji.view.JZBJPraiseView;
import com.obdetix.jiazhangbiji.view.NumberTextView;

import org.jetbrains.annotations.NotNull;

/**
 * 评论回复适配器
 */

public class CommentSubAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    public int style = 1;

    private Activity activity;
    private String token;
    private String noteId;
    private String reviewId;

    private String userId;

    public CommentSubAdapter(Activity activity, String userId, String noteId, String reviewId, String token) {
        super(R.layout.item_comment_subview);
        this.activity = activity;
        this.userId = userId;
        this.noteId = noteId;
        this.reviewId = reviewId;
        this.token = token;
        // Registering the content view for both click and long click sends those gestures to the
        // listeners set on the adapter by its host, not to code in this class.
        this.addChildClickViewIds(R.id.comment_content_sub);
        addChildLongClickViewIds(R.id.comment_content_sub);
    }


    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, CommentBean bean) {
        ImageView comment_user_icon = baseViewHolder.getView(R.id.comment_user_head_riv);
        comment_user_icon.setOnClickListener(v -> {
            if (bean == null) {
                return;
            }
            PersonalCenterActivity.startFromView(activity, v, bean.getUserId());
        });

        GlideImageUtils.loadThumbnailUserHead(activity,bean.getUserHeadImg(), comment_user_icon,25);
        baseViewHolder.setText(R.id.comment_user_name,bean.getUserNick());


        CommentTextView commentTextView = baseViewHolder.getView(R.id.comment_content_sub);
        // The reply form is used only when a replied-to user exists and has a non-blank nickname;
        // a blank nickname falls back to plain content.
        if (bean.getNoteReplyUserInfo() != null && !ParagraphTextUtils.isBlank(bean.getNoteReplyUserInfo().getUserNick())) {
            commentTextView.setReplyText(bean.getNoteReplyUserInfo().getUserNick(), bean.getCommentContent());
        } else {
            commentTextView.setText(bean.getCommentContent());
        }

        baseViewHolder.setText(R.id.comment_public_time,bean.getShowTime());

        NumberTextView likeNum = baseViewHolder.getView(R.id.comment_like_num);
        JZBJPraiseView comment_like_btn = baseViewHolder.getView(R.id.comment_like_btn);
        // The initial state is drawn without animation so that rebinding a recycled row does not
        // replay the press effect.
        refreshLikeView(comment_like_btn, likeNum, bean.isLiked(), bean.getLikeCount(), false);
        // userId must be non-null, because equals is called on it for every row.
        if (userId.equals(bean.getUserId())) {
            baseViewHolder.setVisible(R.id.comment_user_self,true);
        } else {
            baseViewHolder.setVisible(R.id.comment_user_self,false);
        }

        comment_like_btn.setOnClickListener(v -> toggleLike(bean, comment_like_btn, likeNum));
    }

    private void updateLikeState(CommentBean bean, int isLiked, int likeCount) {
        bean.setLiked(isLiked);
        bean.setLikeCount(likeCount);
    }

    /**
     * Works optimistically. When not logged in, nothing changes. Otherwise the view flips at once
     * while the bean keeps its old values, so bean.isLiked() below still reads the pre-click state
     * and picks the action. Example: isLiked 0 and count 5 make the view show 6 in the liked
     * color, and the request is sent with 1. On success the bean becomes 1/6. On failure the view
     * is redrawn as unliked with the bean's unchanged 5.
     */
    private void toggleLike(CommentBean bean, JZBJPraiseView comment_like_btn, NumberTextView likeNum) {
        if (!PreferenceHelper.checkLogin(activity)) {
            return;
        }

        int isLiked = bean.isLiked();
        refreshLikeView(comment_like_btn, likeNum, isLiked == 0 ? 1 : 0, isLiked == 0 ? bean.getLikeCount() + 1 : bean.getLikeCount() - 1, true);

        CommentLikeRequest likeCommentRequest = new CommentLikeRequest(this.activity);
        likeCommentRequest.likeProduct(token, noteId, reviewId, bean.getId(), bean.isLiked() == 0 ? 1 : 0);
        likeCommentRequest.setCallback(new RequestCallback() {
            @Override
            public void onLikeSucceeded() {
                updateLikeState(bean, 1, bean.getLikeCount() + 1);
            }

            @Override
            public void onCancelLikeSucceeded() {
                updateLikeState(bean, 0, bean.getLikeCount() - 1);
            }

            @Override
            public void onLikeFailed() {
                ToastUtils.showToast("点赞失败");
                refreshLikeView(comment_like_btn, likeNum, 0, bean.getLikeCount(), true);
            }

            @Override
            public void onCancelLikeFailed() {
                ToastUtils.showToast("取消点赞失败");
                refreshLikeView(comment_like_btn, likeNum, 1, bean.getLikeCount(), true);
            }
        });
    }

    /**
     * Resets the icon size on every call because recycled rows reuse the view. isLiked equal to 1
     * selects the highlight color and pressed icon, and any other value draws the unliked state.
     */
    private void refreshLikeView(JZBJPraiseView praiseView, NumberTextView likeNum, int isLiked, int likeCount, boolean isAnimate) {
        likeNum.setNumber(likeCount);
        praiseView.setCustomSize(18, 18);
        if (isLiked == 1) {
            likeNum.setTextColor(activity.getResources().getColor(R.color.color_ff1f5d));
            praiseView.animatePress(true, isAnimate);

        } else {
            likeNum.setTextColor(activity.getResources().getColor(R.color.c_111111));
            praiseView.animatePress(false, isAnimate);
        }
    }
}
