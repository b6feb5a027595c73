/*
 * Binds each top-level comment to a row with avatar, name, mention-aware text, time, a like toggle
 * and a nested list of replies, and handles reply, delete, report and like actions for the content
 * named by objectId, objectTypeId and type. A like is drawn at once, but the model changes only
 * after the like request reports success, and a failure redraws the old state. Opening a reply
 * dialog sets the replying flag. While that flag is set, addData sends new comments to
 * replyAdapter instead of the top-level list, until setReplying clears it. Deletes, opened dialogs
 * and clicks leave through the listener interfaces, and each is skipped while its listener is
 * unset.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.InfringementReportActivity;
import com.obdetix.jiazhangbiji.activity.PersonalCenterActivity;
import com.obdetix.jiazhangbiji.activity.ReportActivity;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;
import com.obdetix.jiazhangbiji.bean.CommentBean;
import com.obdetix.jiazhangbiji.bean.CommentSendBean;
import com.obdetix.jiazhangbiji.contract.RequestCallback;
import com.obdetix.jiazhangbiji.presenter.CommentLikeRequest;
import com.obdetix.jiazhangbiji.presenter.CommentPresenter;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.MiscUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.view.JZBJPraiseView;
import com.obdetix.jiazhangbiji.view.NumberTextView;
import com.obdetix.jiazhangbiji.view.RoundedImageView;
import com.obdetix.jiazhangbiji.view.dialog.CommentHandleDialog;
import com.obdetix.jiazhangbiji.view.dialog.MentionCommentDialog;
import com.obdetix.jiazhangbiji.view.dialog.ReportDialog;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Adapter used to display comments.
 */
public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    /**
     * Host activity, used for dialogs, screen launches, colours and the like request.
     */
    private Activity activity;
    private SubCommentAdapter replyAdapter;
    private DeleteListener deleteListener;
    private boolean useReplyAdapter = false;
    private boolean replying = false;
    private ClickListener clickListener;
    private DialogListener dialogListener;
    /**
     * Row index that refreshReplies removes when it is given result 1.
     */
    private int replyPosition;
    /**
     * Handed to every MentionCommentDialog this adapter opens.
     */
    private CommentPresenter replyConfig;
    private ActionListener actionListener;
    /**
     * objectId, objectTypeId and type go into every like request and reply bean; type also picks
     * the report category in showReportDialog.
     */
    private String objectId;
    private String objectTypeId;
    private String type;
    /**
     * Content owner id, compared with each comment's author for the self badge and the delete
     * rights in showOtherCommentMenu; it must be non-null because convert calls equals on it.
     */
    private String currentUserId;
    private LayoutInflater inflater;

    /**
     * create a new instance of comments' adapter.
     *
     * @param context the context
     * @param data    the comment data
     */
    public CommentAdapter(Context context, List<CommentBean> data, String objectId,
        String objectTypeId, String type, String currentUserId) {
        super(R.layout.item_comment_view, data);
        // The context is cast to Activity here and to BaseActivity below, so any other kind of
        // context throws ClassCastException.
        this.activity = (Activity) context;
        this.objectId = objectId;
        this.objectTypeId = objectTypeId;
        this.type = type;
        this.currentUserId = currentUserId;
        inflater = ((BaseActivity) context).getLayoutInflater();
    }

    /**
     * Forwards the id to the delete listener; with no listener set, the delete goes nowhere.
     */
    private void dispatchDelete(String id) {
        if (deleteListener != null) {
            deleteListener.onDelete(id);
        }
    }

    /**
     * Changes the model only; the views are redrawn separately by renderLikeState, and this runs
     * once the server confirms.
     */
    private void updateLikeState(CommentBean item, int liked, int likeCount) {
        item.setLiked(liked);
        item.setLikeCount(likeCount);
    }

    /**
     * If the logged-in user wrote the comment, a handle dialog with reply and delete is shown and
     * report is hidden; for anyone else the reply dialog opens directly. Both ids are compared as
     * strings through String.valueOf.
     */
    private void showCommentMenu(CommentBean item, String fatherId, String id) {
        if (String.valueOf(PreferenceHelper.getUserId()).equals(item.getUserId())) {
            final CommentHandleDialog handleDialog = new CommentHandleDialog(activity);
            handleDialog.show();
            handleDialog.setReportVisibility(View.GONE);
            handleDialog.setContent(item.getCommentContent());
            handleDialog.setListener(new CommentHandleDialog.CommentHandleListener() {
                @Override
                public void onReply() {
                    openReplyDialog(fatherId, id);
                }

                @Override
                public void onDelete() {
                    // An id of "0" routes the delete to fatherId, so the parent comment is
                    // removed; any other id deletes that reply.
                    if ("0".equals(id)) {
                        dispatchDelete(fatherId);
                    } else {
                        dispatchDelete(id);
                    }
                }

                // Left empty because the report entry is hidden for the author.
                @Override
                public void onReport() {
                }
            });
        } else {
            openReplyDialog(fatherId, id);
        }
    }

    /**
     * Optimistic like toggle: does nothing unless checkLogin passes, then redraws with the flipped
     * state, sends the request and lets the callback commit or undo.
     */
    private void toggleLike(CommentBean item, JZBJPraiseView praiseView, NumberTextView likeText) {
        if (!PreferenceHelper.checkLogin(activity)) {
            return;
        }

        // Example: not liked with 7 likes gives likeCount 8 and likeStatus 1; liked with 7 likes
        // gives 6 and 0.
        final int likeCount =
            item.isLiked() == 0 ? item.getLikeCount() + 1 : item.getLikeCount() - 1;
        final int likeStatus = item.isLiked() == 0 ? 1 : 0;
        // first, update ui.
        renderLikeState(praiseView, likeText, likeStatus, likeCount, true);
        // then, send request.
        final CommentLikeRequest likeRequest = new CommentLikeRequest(activity);
        // The flag sent is the new state, 1 to like and 0 to cancel, read from the model, which
        // has not changed yet.
        likeRequest.likeProduct(type, objectId, objectTypeId, item.getId(),
            item.isLiked() == 0 ? 1 : 0);
        likeRequest.setCallback(new RequestCallback() {
            @Override
            public void onCancelLikeFailed() {
                // Failure redraws from the still-unchanged model count with the previous state:
                // liked for a failed cancel, not liked for a failed like. This undoes the
                // optimistic redraw.
                ToastUtils.showAppToast("取消点赞失败");
                renderLikeState(praiseView, likeText, 1, item.getLikeCount(), true);
            }

            @Override
            public void onLikeFailed() {
                ToastUtils.showAppToast("点赞失败");
                renderLikeState(praiseView, likeText, 0, item.getLikeCount(), true);
            }

            @Override
            public void onLikeSucceeded() {
                // Success adds or removes one from the stored count, so a later tap or rebind
                // starts from the confirmed value.
                updateLikeState(item, 1, item.getLikeCount() + 1);
            }

            @Override
            public void onCancelLikeSucceeded() {
                updateLikeState(item, 0, item.getLikeCount() - 1);
            }
        });

    }

    /**
     * Copy is always offered. When the logged-in user owns the content (currentUserId), delete
     * stays on every comment and report is hidden only on their own. For other users, authors get
     * delete without report and non-authors get report without delete.
     */
    private void showOtherCommentMenu(CommentBean item, String fatherId, String id) {
        final CommentHandleDialog handleDialog = new CommentHandleDialog(activity);
        if (PreferenceHelper.getUserId().equals(currentUserId)) {
            handleDialog.show();
            if (PreferenceHelper.getUserId().equals(item.getUserId())) {//commentAuthor
                handleDialog.setReportVisibility(View.GONE);
            }
        } else {
            handleDialog.show();
            if (PreferenceHelper.getUserId().equals(item.getUserId())) {//commentAuthor
                handleDialog.setReportVisibility(View.GONE);
            } else {
                handleDialog.setDeleteVisibility(View.GONE);
            }
        }
        handleDialog.setCopyVisibility(View.VISIBLE);
        handleDialog.setContent(item.getCommentContent());
        handleDialog.setListener(new CommentHandleDialog.CommentHandleListener() {
            @Override
            public void onReply() {
                openReplyDialog(fatherId, id);
            }

            @Override
            public void onDelete() {
                if ("0".equals(id)) {
                    dispatchDelete(fatherId);
                } else {
                    dispatchDelete(id);
                }

            }

            @Override
            public void onReport() {
                // As with delete, an id of "0" reports the parent comment instead.
                if ("0".equals(id)) {
                    showReportDialog(fatherId);
                } else {
                    showReportDialog(id);
                }

            }
        });
    }

    /**
     * Sets replying so the next addData goes to the reply list. It then opens a mention dialog
     * filled with the content ids, the parent comment as fId and the reply target. Finally it
     * hands the dialog to the listener.
     */
    private void openReplyDialog(String fatherId, String id) {
        replying = true;
        MentionCommentDialog dialog =
            new MentionCommentDialog(this.activity, replyConfig);
        CommentSendBean commentSendBean = new CommentSendBean();
        commentSendBean.setObjectId(objectId);
        commentSendBean.setObjectTypeId(objectTypeId);
        commentSendBean.setfId(fatherId);
        commentSendBean.setReplyId(id);
        commentSendBean.setType(type);
        dialog.showWithBean(commentSendBean);
        if (dialogListener != null) {
            dialogListener.onDialog(dialog);
        }
    }

    /**
     * Same as openReplyDialog, but it also stores the replied user's name in the bean and puts it
     * after the @ sign in the input hint.
     */
    private void openReplyToUser(String fatherId, String id, String replyUserName) {
        replying = true;
        MentionCommentDialog dialog =
            new MentionCommentDialog(this.activity, replyConfig);
        CommentSendBean commentSendBean = new CommentSendBean();
        commentSendBean.setObjectId(objectId);
        commentSendBean.setObjectTypeId(objectTypeId);
        commentSendBean.setfId(fatherId);
        commentSendBean.setReplyId(id);
        commentSendBean.setType(type);
        commentSendBean.setReplyUserName(replyUserName);
        dialog.showWithBean(commentSendBean);
        dialog.setHint("回复 @" + replyUserName);
        if (dialogListener != null) {
            dialogListener.onDialog(dialog);
        }
    }

    /**
     * liked == 1 draws the highlight colour and a pressed heart; any other value draws the dark
     * colour and a released heart. convert passes isAnim false and taps pass true.
     */
    private void renderLikeState(JZBJPraiseView imageView, NumberTextView likeText, int liked,
        int likeCount, boolean isAnim) {
        likeText.setNumber(likeCount);
        imageView.setCustomSize(18, 18);
        if (liked == 1) {
            likeText.setTextColor(activity.getResources().getColor(R.color.color_ff1f5d));
            imageView.animatePress(true, isAnim);
        } else {
            likeText.setTextColor(activity.getResources().getColor(R.color.c_111111));
            imageView.animatePress(false, isAnim);
        }
    }

    /**
     * Option 5 opens the infringement screen. Any other option opens ReportActivity with a
     * category code taken from type: note 2, short_review 4, long_review 6. Other types open
     * nothing, and the dialog is dismissed after every choice.
     */
    private void showReportDialog(String id) {
        final ReportDialog reportDialog = new ReportDialog(activity);
        reportDialog.show();
        reportDialog.setListener(checkId -> {
            if (checkId == 5) {//侵权投诉点击跳转
                InfringementReportActivity.launch(activity);
            } else {
                if ("note".equals(type)) {
                    ReportActivity
                        .start(activity, checkId, 2, id);
                } else if ("short_review".equals(type)) {
                    ReportActivity
                        .start(activity, checkId, 4, id);
                } else if ("long_review".equals(type)) {
                    ReportActivity
                        .start(activity, checkId, 6, id);
                }
            }
            reportDialog.dismiss();
        });
    }

    /**
     * Ignores position and always inserts at the top. While replying, the reply goes to the front
     * of replyAdapter and both lists are refreshed. If it has no reply-to user info but carries
     * the replied comment, an info holding only that comment's nickname is filled in first. While
     * replying with no replyAdapter, nothing is added. The flag is not cleared here.
     */
    @Override
    public void addData(int position, CommentBean data) {
        if (replying) {
            if (replyAdapter != null) {
                if(data.getNoteReplyUserInfo() == null && data.getReplyCommentInfo() != null) {
                    BeanUserInfo replyToUser = new BeanUserInfo();
                    replyToUser.setUserNick(data.getReplyCommentInfo().getUserNick());
                    data.setNoteReplyUserInfo(replyToUser);
                }
                replyAdapter.addData(0, data);
                replyAdapter.notifyDataSetChanged();
                notifyDataSetChanged();
            }
        } else {
            super.addData(0, data);
        }
    }

    /**
     * add a reply to current comment.
     *
     * @param data the reply data added to current comment
     */
    public void addReply(CommentBean data) {
        // Appends to the end of the reply list, unlike addData, which puts replies first; does
        // nothing without replyAdapter.
        if (replyAdapter != null) {
            replyAdapter.addData(data);
        }
    }

    /**
     * add replies to current comments' replies list.
     *
     * @param data the replies data added to current comment
     */
    public void addReplies(List<CommentBean> data) {
        // Appends a loaded batch of replies and advances the reply adapter's page counter.
        if (replyAdapter != null) {
            replyAdapter.addData(data);
            replyAdapter.page++;
        }
    }

    /**
     * A new SubCommentAdapter is built on every bind from the comment's reply list. A null list is
     * replaced by an empty one that is stored back on the item, so the adapter and the model share
     * one list.
     */
    @Override
    protected void convert(@NotNull BaseViewHolder helper, final CommentBean item) {
        final RecyclerView subCommentRlv = helper.getView(R.id.comment_sub_rlv);
        List<CommentBean> replies = item.getSubCommentList();
        if (replies == null) {
            replies = new ArrayList<>();
            item.setSubCommentList(replies);
        }
        subCommentRlv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        final SubCommentAdapter subCommentAdapter = new SubCommentAdapter(activity, replies, currentUserId, objectId, objectTypeId, type);
        subCommentRlv.setAdapter(subCommentAdapter);
        // Taps on a reply row, like taps on the comment text below, only notify clickListener.
        subCommentAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (clickListener != null) {
                clickListener.onClick();
            }
        });
        RoundedImageView commentUserHeadRiv = helper.getView(R.id.comment_user_head_riv);
        commentUserHeadRiv.setOnClickListener(v -> PersonalCenterActivity.startFromView(activity, v, item.getUserId()));
        GlideImageUtils
            .loadThumbnailUserHead(activity, item.getUserHeadImg(), commentUserHeadRiv, 35);
        helper.setText(R.id.comment_user_name, item.getUserNick());
        final TextView commentContent = (TextView) helper.getView(R.id.comment_content);
        MiscUtils.setMentionText(activity, commentContent, item.getCommentContent(), item.getMentionedUsers());
        helper.setText(R.id.comment_public_time, item.getShowTime());
        final JZBJPraiseView praiseView = (JZBJPraiseView) helper.getView(R.id.comment_like_btn);
        final NumberTextView likeCount = (NumberTextView) helper.getView(R.id.comment_like_num);
        // renderLikeState sets the number again; it runs without animation so binding shows the
        // state without the press effect.
        likeCount.setNumber(item.getLikeCount());
        renderLikeState(praiseView, likeCount, item.isLiked(), item.getLikeCount(), false);
        // The lambda captures this row's item and views, so a tap changes only this comment.
        praiseView.setOnClickListener(v -> toggleLike(item, praiseView, likeCount));
        // The self badge marks comments written by currentUserId, the content owner given to the
        // constructor.
        if (currentUserId.equals(item.getUserId())) {
            helper.setVisible(R.id.comment_user_self, true);
        } else {
            helper.setVisible(R.id.comment_user_self, false);
        }
        helper.getView(R.id.comment_content).setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick();
            }
        });
    }

    /**
     * auto called methods to update comments' replies data.
     *
     * @param result update result
     */
    public void refreshReplies(int result) {
        // Only result 1 removes the row at replyPosition: from replyAdapter when useReplyAdapter
        // is set, otherwise from the top-level list. Any other result changes nothing.
        if (result == 1) {
            if (useReplyAdapter) {
                replyAdapter.removeAt(replyPosition);
            } else {
                this.removeAt(replyPosition);
            }
        }
    }

    /**
     * reset comment's replies' loading status.
     */
    public void resetReplyLoading() {
        // Removes every footer from the reply list; does nothing without replyAdapter.
        if (replyAdapter != null) {
            replyAdapter.removeAllFooterView();
        }
    }

    /**
     * set delete data callback listener.
     *
     * @param deleteListener the callback listener
     */
    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * set comment item click listener.
     *
     * @param clickListener the call back listener
     */
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * set dialog listener.
     *
     * @param dialogListener the dialog listener
     */
    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * Must be cleared once a reply is handled, or later addData calls keep routing new comments to
     * the reply list.
     */
    public void setReplying(boolean replying) {
        this.replying = replying;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * set dialog config.
     *
     * @param replyConfig the dialog config
     */
    public void setReplyConfig(CommentPresenter replyConfig) {
        this.replyConfig = replyConfig;
    }

    /**
     * set replies for replies list.
     *
     * @param replies replies used to show
     */
    public void setReplies(List<CommentBean> replies) {
        // Replaces the whole reply list and advances its page counter, as addReplies does.
        if (replyAdapter != null) {
            replyAdapter.setList(replies);
            replyAdapter.page++;
        }
    }

    /**
     * click listener to notify the outer container to do something.
     */
    public interface ClickListener {
        /**
         * auto called to dispatch click event.
         */
        void onClick();
    }

    /**
     * dialog listener to notify the outer container where and when to draw a dialog.
     */
    public interface DialogListener {
        /**
         * auto called to dispatch dialog events.
         *
         * @param dialog the dialog
         */
        void onDialog(MentionCommentDialog dialog);
    }

    /**
     * callback when need to delete data.
     */
    public interface DeleteListener {
        /**
         * auto dispatch the events to delete comment.
         *
         * @param id the id the be deleted
         */
        void onDelete(String id);
    }

    /**
     * callback when need update the data.
     */
    public interface ActionListener {
        /**
         * auto called to dispatch events to update comments and replies.
         *
         * @param id     the id to update
         * @param action the actions to do
         */
        void onAction(String id, int action);
    }

}
