/*
 * Shows the replies under one top-level comment: avatar, nick, text and time, a like toggle, and a
 * badge when the reply's author is currentUserId. The text uses a reply-to form when the bean
 * carries a nick to reply to, and plain mention text when it does not. Liking works like the outer
 * adapter: the view changes at once and the bean changes only when the server confirms.
 * CommentListAdapter reads and advances the public page counter when loading more replies.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.PersonalCenterActivity;
import com.obdetix.jiazhangbiji.bean.CommentBean;
import com.obdetix.jiazhangbiji.contract.RequestCallback;
import com.obdetix.jiazhangbiji.presenter.CommentLikeRequest;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.MiscUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.view.JZBJPraiseView;
import com.obdetix.jiazhangbiji.view.NumberTextView;
import com.obdetix.jiazhangbiji.view.RoundedImageView;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class SubCommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    private Context context;
    private String currentUserId;
    private String objectId;
    private String objectTypeId;
    private String type;
    /**
     * Next reply page to ask for. It starts at 1, is advanced by CommentListAdapter after each
     * load and is restored from its saved map when the row is rebound.
     */
    public int page = 1;

    public SubCommentAdapter(Context context, List<CommentBean> commentList, String currentUserId, String objectId, String objectTypeId, String type) {
        super(R.layout.item_comment_subview, commentList);
        this.context = context;
        this.currentUserId = currentUserId;
        this.objectId = objectId;
        this.objectTypeId = objectTypeId;
        this.type = type;
        // Registers the reply text view for the base adapter's child long-click handling.
        addChildLongClickViewIds(R.id.comment_content_sub);
    }

    private void setLikeState(CommentBean commentBean, int isLiked, int likeCount) {
        commentBean.setLiked(isLiked);
        commentBean.setLikeCount(likeCount);
    }

    /**
     * Example: not liked with 2 likes shows liked with 3 at once and asks for 1. A failure puts
     * the view back to the bean's unchanged state; a success writes 1 and 3 into the bean.
     */
    private void onLikeClicked(CommentBean commentBean, JZBJPraiseView praiseView, NumberTextView praiseNumber) {
        if (!PreferenceHelper.checkLogin(this.context)) return;

        int currentLike = commentBean.isLiked();

        updatePraiseView(praiseView, praiseNumber, currentLike == 0 ? 1 : 0, currentLike == 0 ? commentBean.getLikeCount() + 1 : commentBean.getLikeCount() - 1, true);

        CommentLikeRequest commentLikeRequest = new CommentLikeRequest(this.context);
        // The bean has not been changed yet, so this is the toggled target state.
        commentLikeRequest.likeProduct(this.type, this.objectId, this.objectTypeId, commentBean.getId(), commentBean.isLiked() == 0 ? 1 : 0);
        commentLikeRequest.setCallback(new RequestCallback() {
            @Override
            public void onCancelLikeFailed() {
                ToastUtils.showAppToast("取消点赞失败");
                updatePraiseView(praiseView, praiseNumber, 1, commentBean.getLikeCount(), true);
            }

            @Override
            public void onLikeFailed() {
                ToastUtils.showAppToast("点赞失败");
                updatePraiseView(praiseView, praiseNumber, 0, commentBean.getLikeCount(), true);
            }

            @Override
            public void onLikeSucceeded() {
                setLikeState(commentBean, 1, commentBean.getLikeCount() + 1);
            }

            @Override
            public void onCancelLikeSucceeded() {
                setLikeState(commentBean, 0, commentBean.getLikeCount() - 1);
            }
        });
    }

    /**
     * The count is always written, and only like == 1 draws the highlight; isClick decides whether
     * animatePress treats the change as a tap.
     */
    private void updatePraiseView(JZBJPraiseView praiseView, NumberTextView praiseNumber, int like, int likeCount, boolean isClick) {
        praiseNumber.setNumber(likeCount);

        praiseView.setCustomSize(18, 18);
        if (like == 1) {
            praiseNumber.setTextColor(this.context.getResources().getColor(R.color.color_ff1f5d));
            praiseView.animatePress(true, isClick);
        } else {
            praiseNumber.setTextColor(this.context.getResources().getColor(R.color.c_111111));
            praiseView.animatePress(false, isClick);
        }
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, CommentBean item) {
        RoundedImageView headView = helper.getView(R.id.comment_user_head_riv);
        headView.setOnClickListener(view -> {
            // A null item makes the avatar tap do nothing, but the lines below it in this method
            // still read the item.
            if (item == null) {
                return;
            }

            PersonalCenterActivity.startFromView(this.context, view, item.getUserId());
        });

        GlideImageUtils.loadThumbnailUserHead(this.context, item.getUserHeadImg(), headView, 25);
        helper.setText(R.id.comment_user_name, item.getUserNick());

        TextView commentContent = helper.getView(R.id.comment_content_sub);
        //根据回复人名字 和 被@人名字 的前后关系生成不同语义的文本内容
        if (item.getNoteReplyUserInfo() != null
                && !ParagraphTextUtils.isBlank(item.getNoteReplyUserInfo().getUserNick())) {
            MiscUtils.setReplyMentionText(this.context, commentContent, item.getNoteReplyUserInfo().getUserNick(), item.getCommentContent(), item.getMentionedUsers());
        } else {
            MiscUtils.setMentionText(this.context, commentContent, item.getCommentContent(), item.getMentionedUsers());
        }
        helper.setText(R.id.comment_public_time, item.getShowTime());

        NumberTextView praiseNumber = helper.getView(R.id.comment_like_num);
        //点赞布局
        JZBJPraiseView praiseView = helper.getView(R.id.comment_like_btn);

        // Bound with isClick false, so showing the like state plays no tap animation.
        updatePraiseView(praiseView, praiseNumber, item.isLiked(), item.getLikeCount(), false);

        // The badge is shown only when the reply's author equals currentUserId.
        if (this.currentUserId.equals(item.getUserId())) {
            helper.setVisible(R.id.comment_user_self, true);
        } else {
            helper.setVisible(R.id.comment_user_self, false);
        }

        praiseView.setOnClickListener(view -> onLikeClicked(item, praiseView, praiseNumber));
    }
}
