/*
 * Shows the top-level comments of one object, such as a note or review, and each row holds its own
 * SubCommentAdapter for that comment's replies. Click and long-click handlers record which row is
 * active in activeSubAdapter, activePosition and fromSubList. They then open a reply dialog or an
 * action dialog. The host later calls addCommentItem, appendReplies, replaceSubComments,
 * removeComment or refreshSubComments, and those act on whatever row was recorded last, so they
 * must follow the matching click. Likes are shown at once and written to the bean only when the
 * server confirms them. The comment-count label is kept in step with adds and deletes.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.app.Activity;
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
import com.obdetix.jiazhangbiji.utils.ClickUtils;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.MiscUtils;
import com.obdetix.jiazhangbiji.utils.ParseUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.view.JZBJPraiseView;
import com.obdetix.jiazhangbiji.view.NumberTextView;
import com.obdetix.jiazhangbiji.view.RoundedImageView;
import com.obdetix.jiazhangbiji.view.dialog.CommentHandleDialog;
import com.obdetix.jiazhangbiji.view.dialog.MentionCommentDialog;
import com.obdetix.jiazhangbiji.view.dialog.ReportDialog;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class CommentListAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    private OnDeleteListener deleteListener;
    private OnReplyDialogCreatedListener replyListener;
    private OnLoadMoreListener moreListener;
    private LayoutInflater inflater;
    private Activity activity;
    private String objectId;
    private String objectTypeId;
    private String type;
    private boolean fromSubList = false;
    /**
     * Index into the outer list or into activeSubAdapter's list, depending on fromSubList;
     * removeComment uses it.
     */
    private int activePosition;
    /**
     * Reply adapter of the row last tapped, long-pressed or asked for more; later reply inserts,
     * appends, replaces and footer removal all go to this adapter.
     */
    private SubCommentAdapter activeSubAdapter;
    /**
     * Last page reached for each reply list, keyed by list instance, so a rebound row keeps it.
     */
    private final Map<List<?>, Integer> subPages = new IdentityHashMap<>();
    /**
     * Set to true when a reply dialog opens and only cleared by setReplying; addCommentItem uses
     * it to choose between the reply list and the top-level list.
     */
    private boolean replying = false;
    private String currentUserId;
    /**
     * Starts from setCommentCount, rises by one per addCommentItem and drops in removeComment,
     * where it is kept at zero or above before display.
     */
    private int commentCount;
    /**
     * Set by a reply long-press and cleared by the next reply click, which it swallows.
     */
    private boolean skipNextClick = false;

    /**
     * Passed to every MentionCommentDialog this adapter creates.
     */
    private CommentPresenter replyHost;

    /**
     * The id becomes objectId and is sent with every like, reply and report. The activity's
     * inflater is kept for the "more" footers built in convert.
     */
    public CommentListAdapter(BaseActivity activity, List<CommentBean> data, String id, String objectTypeId, String type, String currentUserId) {
        super(R.layout.item_comment_view, data);
        this.activity = activity;
        objectId = id;
        this.objectTypeId = objectTypeId;
        this.type = type;
        this.currentUserId = currentUserId;
        inflater = activity.getLayoutInflater();
    }

    /**
     * Only passes the id to the listener and does nothing if none is set; the row is taken off the
     * list later, through removeComment.
     */
    private void onDeleteComment(String item) {
        if (deleteListener != null) {
            deleteListener.onDelete(item);
        }
    }

    /**
     * Writes the server-confirmed like state into the bean; the view was already changed by
     * onLikeClicked.
     */
    private void updateLikeState(CommentBean commentBean, int isLiked, int likeCount) {
        commentBean.setLiked(isLiked);
        commentBean.setLikeCount(likeCount);
    }

    /**
     * Compares the logged-in user id, turned into a string, with the author. For your own comment
     * it opens an action dialog with reporting hidden. For anyone else's it goes straight to a
     * reply dialog. A subCommentId of "0" means the target is the top-level comment.
     */
    private void handleCommentClick(CommentBean commentBean, String mainCommentId, String subCommentId) {
        if (String.valueOf(PreferenceHelper.getUserId()).equals(commentBean.getUserId())) {
            final CommentHandleDialog dialog = new CommentHandleDialog(this.activity);
            dialog.show();

            dialog.setReportVisibility(View.GONE);
            dialog.setContent(commentBean.getCommentContent());
            dialog.setCopyVisibility(View.VISIBLE);

            dialog.setListener(new CommentHandleDialog.CommentHandleListener() {
                @Override
                public void onReply() {
                    openReplyDialogWithUser(mainCommentId, subCommentId, commentBean.getUserNick());
                }

                @Override
                public void onReport() {

                }

                @Override
                public void onDelete() {
                    // "0" means a top-level comment, so the main id is deleted; otherwise the
                    // reply's own id is deleted.
                    if ("0".equals(subCommentId)) {
                        onDeleteComment(mainCommentId);
                    } else {
                        onDeleteComment(subCommentId);
                    }
                }
            });

        } else {
            openReplyDialogWithUser(mainCommentId, subCommentId, commentBean.getUserNick());
        }
    }

    /**
     * Optimistic toggle. Example: liked 0 and count 7 make the view show liked with 8 at once, and
     * the request asks for 1. On success the bean becomes 1 and 8. On failure the view goes back
     * to 0 and 7, because the bean was never changed. Does nothing unless the user is logged in.
     */
    private void onLikeClicked(CommentBean commentBean, JZBJPraiseView praiseView, NumberTextView praiseNumber) {
        if (!PreferenceHelper.checkLogin(this.activity)) return;

        int currentLike = commentBean.isLiked();

        updatePraiseView(praiseView, praiseNumber, currentLike == 0 ? 1 : 0, currentLike == 0 ? commentBean.getLikeCount() + 1 : commentBean.getLikeCount() - 1, true);

        CommentLikeRequest commentLikeRequest = new CommentLikeRequest(this.activity);
        // The bean is still unchanged here, so this flag is the new target state.
        commentLikeRequest.likeProduct(this.type, this.objectId, this.objectTypeId, commentBean.getId(), commentBean.isLiked() == 0 ? 1 : 0);
        commentLikeRequest.setCallback(new RequestCallback() {
            @Override
            public void onCancelLikeFailed() {
                ToastUtils.showAppToast("取消点赞失败");
                // A failed unlike restores the liked look, using the bean's count, which was never
                // changed.
                updatePraiseView(praiseView, praiseNumber, 1, commentBean.getLikeCount(), true);
            }

            @Override
            public void onLikeFailed() {
                ToastUtils.showAppToast("点赞失败");
                updatePraiseView(praiseView, praiseNumber, 0, commentBean.getLikeCount(), true);
            }

            @Override
            public void onLikeSucceeded() {
                updateLikeState(commentBean, 1, commentBean.getLikeCount() + 1);
            }

            @Override
            public void onCancelLikeSucceeded() {
                updateLikeState(commentBean, 0, commentBean.getLikeCount() - 1);
            }
        });
    }

    /**
     * Long-press menu, with copy always visible. If the logged-in user is currentUserId, delete
     * stays available on every comment and report is hidden only on their own. Otherwise report is
     * hidden on their own comments and delete is hidden on other people's.
     */
    private void showCommentMenu(CommentBean commentBean, String mainCommentId, String subCommentId) {
        final CommentHandleDialog dialog = new CommentHandleDialog(this.activity);

        if (PreferenceHelper.getUserId().equals(currentUserId)) {
            dialog.show();
            if (PreferenceHelper.getUserId().equals(commentBean.getUserId())) {
                dialog.setReportVisibility(View.GONE);
            }
        } else {
            dialog.show();
            if (PreferenceHelper.getUserId().equals(commentBean.getUserId())) {
                dialog.setReportVisibility(View.GONE);
            } else {
                dialog.setDeleteVisibility(View.GONE);
            }
        }

        dialog.setCopyVisibility(View.VISIBLE);
        dialog.setContent(commentBean.getCommentContent());

        dialog.setListener(new CommentHandleDialog.CommentHandleListener() {
            @Override
            public void onReply() {
                openReplyDialogWithUser(mainCommentId, subCommentId, commentBean.getUserNick());
            }

            @Override
            public void onReport() {
                // Reports the reply's id when there is one, and the top-level id when subCommentId
                // is "0".
                if ("0".equals(subCommentId)) {
                    showReportDialog(mainCommentId);
                } else {
                    showReportDialog(subCommentId);
                }
            }

            @Override
            public void onDelete() {
                if ("0".equals(subCommentId)) {
                    onDeleteComment(mainCommentId);
                } else {
                    onDeleteComment(subCommentId);
                }
            }
        });
    }

    /**
     * Builds the reply payload from this adapter's object fields: fId is the top-level comment and
     * replyId is the reply, or "0" for a top-level comment. Setting replying first sends the
     * posted result into the active reply list.
     */
    private void openReplyDialog(String mainCommentId, String subCommentId) {
        replying = true;
        MentionCommentDialog dialog = new MentionCommentDialog(this.activity, replyHost);

        CommentSendBean bean = new CommentSendBean();
        bean.setObjectId(objectId);
        bean.setObjectTypeId(objectTypeId);
        bean.setfId(mainCommentId);
        bean.setReplyId(subCommentId);
        bean.setType(type);

        dialog.showWithBean(bean);

        if (replyListener != null) {
            replyListener.onReplyDialogCreated(dialog);
        }
    }

    /**
     * Same as openReplyDialog, but it also records the replied-to user's nick in the payload and
     * shows it as the input hint.
     */
    private void openReplyDialogWithUser(String mainCommentId, String subCommentId, String userName) {
        replying = true;
        MentionCommentDialog dialog = new MentionCommentDialog(this.activity, replyHost);

        CommentSendBean bean = new CommentSendBean();
        bean.setObjectId(objectId);
        bean.setObjectTypeId(objectTypeId);
        bean.setfId(mainCommentId);
        bean.setReplyId(subCommentId);
        bean.setType(type);
        bean.setReplyUserName(userName);

        dialog.showWithBean(bean);
        dialog.setPlaceholder("回复 @" + userName);

        if (replyListener != null) {
            replyListener.onReplyDialogCreated(dialog);
        }
    }

    /**
     * The count is always written. like == 1 gives the highlight colour and the pressed state, and
     * any other value gives the plain state. isClick is false when a row is bound, so binding does
     * not play the tap animation.
     */
    private void updatePraiseView(JZBJPraiseView praiseView, NumberTextView praiseNumber, int like, int likeCount, boolean isClick) {
        praiseNumber.setNumber(likeCount);
        praiseView.setCustomSize(18, 18);

        if (like == 1) {
            praiseNumber.setTextColor(this.activity.getResources().getColor(R.color.color_ff1f5d));
            praiseView.animatePress(true, isClick);
        } else {
            praiseNumber.setTextColor(this.activity.getResources().getColor(R.color.c_111111));
            praiseView.animatePress(false, isClick);
        }
    }

    /**
     * Choice 5 opens the separate infringement screen. Any other choice goes to ReportActivity
     * with the chosen type, a code that depends on the object type (2 for note, 4 for
     * short_review, 6 for long_review) and the comment id. For other object types nothing is
     * launched. The dialog is dismissed in every case.
     */
    private void showReportDialog(String commentId) {

        ReportDialog dialog = new ReportDialog(this.activity);
        dialog.show();
        dialog.setListener(type1 -> {

            if (type1 == 5) {//侵权，单独处理
                InfringementReportActivity.launch(activity);
            } else {
                if ("note".equals(type)) {
                    ReportActivity.start(this.activity, type1, 2, commentId);
                } else if ("short_review".equals(type)) {
                    ReportActivity.start(this.activity, type1, 4, commentId);
                } else if ("long_review".equals(type)) {
                    ReportActivity.start(this.activity, type1, 6, commentId);
                }
            }
            dialog.dismiss();
        });
    }

    public void addCommentItem(int position, CommentBean commentBean, TextView commentLabel) {
        if (null != commentLabel) {
            // Pre-increment, so a count of 4 shows 5, which includes the new comment.
            String str = String.format(ParseUtils.getString(R.string.comment_count), ++commentCount);
            commentLabel.setText(str);
        }

        // A reply is added only when an active reply adapter exists; otherwise nothing is inserted
        // in reply mode.
        if (replying) {
            if (activeSubAdapter != null) {

                // If only the replied-to comment's info is present, a BeanUserInfo holding just
                // its nick is built, so SubCommentAdapter shows the reply-to form of the text.
                if (commentBean.getNoteReplyUserInfo() == null && commentBean.getReplyCommentInfo() != null) {
                    BeanUserInfo beanUserInfo = new BeanUserInfo();
                    String userNick = commentBean.getReplyCommentInfo().getUserNick();
                    beanUserInfo.setUserNick(userNick);
                    commentBean.setNoteReplyUserInfo(beanUserInfo);
                }

                activeSubAdapter.addData(0, commentBean);
                activeSubAdapter.notifyDataSetChanged();
                // Refreshing the outer list rebinds every row, and convert builds a new reply
                // adapter for each one.
                notifyDataSetChanged();
            }
        } else {
            super.addData(0, commentBean);
        }
    }

    /**
     * Appends one loaded page to the active reply list. It then moves the page counter on and
     * saves it under that list, so the next bind restores it. Example: page 1 becomes 2, and the
     * next "more" click asks for page 2.
     */
    public void appendReplies(List<CommentBean> newComments) {
        if (activeSubAdapter != null) {
            activeSubAdapter.addData(newComments);
            activeSubAdapter.notifyDataSetChanged();
            activeSubAdapter.page++;
            subPages.put(activeSubAdapter.getData(), activeSubAdapter.page);
        }
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, final CommentBean mainComment) {
        RecyclerView recyclerView = holder.getView(R.id.comment_sub_rlv);
        List<CommentBean> subComments = mainComment.getSubCommentList();
        // Replies may be null; an empty list is stored back on the bean so the new adapter, and
        // its subPages key, have a list to use.
        if (null == subComments) {
            subComments = new ArrayList<>();
            mainComment.setSubCommentList(subComments);
        }
        //子列表
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, RecyclerView.VERTICAL, false));
        // A fresh sub-adapter is made on every bind; its page is restored from the last one
        // recorded for this reply list.
        SubCommentAdapter rvAdapter = new SubCommentAdapter(this.activity, subComments, this.currentUserId, this.objectId, this.objectTypeId, this.type);
        // The page is looked up by list identity, so only the same list instance finds the saved
        // value; a new row starts at page 1.
        Integer savedPage = subPages.get(rvAdapter.getData());
        if (savedPage != null) {
            rvAdapter.page = savedPage;
        }
        recyclerView.setAdapter(rvAdapter);
        rvAdapter.setOnItemClickListener((QuickAdapter, view, i) -> {
            //在LongClick中处理事件后会再回调一次Click，导致显示两个窗口。
            if (this.skipNextClick) {
                this.skipNextClick = false;
                return;
            }
            // Runs after the long-press guard, so a click that follows a long-press is swallowed
            // even when the user is logged out.
            if (!PreferenceHelper.checkLogin(this.activity)) return;

            // Records this reply as the target for a later delete or reply insert, and passes the
            // parent id with the reply id.
            CommentBean subCommentBean = (CommentBean) rvAdapter.getData().get(i);
            fromSubList = true;
            activeSubAdapter = rvAdapter;
            activePosition = i;
            handleCommentClick(subCommentBean, mainComment.getId(), subCommentBean.getId());
        });

        rvAdapter.setOnItemLongClickListener((baseQuickAdapter, view, i) -> {
            if (!PreferenceHelper.checkLogin(this.activity)) return false;

            // Setting the flag while returning false lets the click that follows be recognised and
            // skipped.
            this.skipNextClick = true;
            fromSubList = true;
            activeSubAdapter = rvAdapter;
            activePosition = i;
            CommentBean subCommentBean = (CommentBean) rvAdapter.getData().get(i);
            showCommentMenu(subCommentBean, mainComment.getId(), subCommentBean.getId());
            return false;
        });

        // The footer shows only while more replies exist than are loaded. Example: a total of 10
        // with 3 loaded shows it, and a total of 3 with 3 loaded does not. A click sets this row
        // as the target for appendReplies and asks for rvAdapter's current page.
        if (mainComment.getSubCommentTotal() > rvAdapter.getData().size()) {
            View footer = inflater.inflate(R.layout.view_sub_comment_list_more, recyclerView, false);
            TextView textView = footer.findViewById(R.id.comment_sub_list_more_tv);
            footer.setOnClickListener(v -> {
                if (moreListener != null) {
                    activeSubAdapter = rvAdapter;
                    moreListener.onLoadMore(mainComment.getId(), rvAdapter.page);
                }
            });

            rvAdapter.setFooterView(footer);
            textView.setText("查看更多评论");
        } else if (rvAdapter.getFooterLayoutCount() > 0) {
            rvAdapter.removeAllFooterView();
        }
        RoundedImageView headView = holder.getView(R.id.comment_user_head_riv);
        headView.setOnClickListener(view -> PersonalCenterActivity.startFromView(this.activity, view, mainComment.getUserId()));
        //用户头像

        GlideImageUtils.loadThumbnailUserHead(this.activity, mainComment.getUserHeadImg(), headView, 35);
        //用户名
        holder.setText(R.id.comment_user_name, mainComment.getUserNick());
        //评论时间
        holder.setText(R.id.comment_public_time, mainComment.getShowTime());
        //评论内容
        TextView commentContent = holder.getView(R.id.comment_content);
        MiscUtils.setMentionText(this.activity, commentContent, mainComment.getCommentContent(), mainComment.getMentionedUsers());
        //点赞布局
        final JZBJPraiseView praiseView = holder.getView(R.id.comment_like_btn);
        final NumberTextView praiseNumber = holder.getView(R.id.comment_like_num);
        praiseNumber.setNumber(mainComment.getLikeCount());

        // Binding with isClick false sets the like state without the tap animation.
        updatePraiseView(praiseView, praiseNumber, mainComment.isLiked(), mainComment.getLikeCount(), false);


        // Shows the self badge when the author matches the currentUserId given to the constructor.
        if (this.currentUserId.equals(mainComment.getUserId())) {
            holder.setVisible(R.id.comment_user_self, true);
        } else {
            holder.setVisible(R.id.comment_user_self, false);
        }

        holder.getView(R.id.comment_content).setOnClickListener(view -> {
            if (!PreferenceHelper.checkLogin(this.activity)) return;
            // Taps the fast-click check rejects are ignored.
            if (ClickUtils.isFastClick(view)) return;

            // Targets the top-level row at its current adapter position, so removeComment can drop
            // it. This row's reply adapter becomes active, so a reply posted from the dialog lands
            // under it.
            fromSubList = false;
            activeSubAdapter = rvAdapter;
            activePosition = holder.getAdapterPosition();
            handleCommentClick(mainComment, mainComment.getId(), "0");
        });

        holder.getView(R.id.comment_content).setOnLongClickListener(view -> {
            if (!PreferenceHelper.checkLogin(this.activity)) return false;

            fromSubList = false;
            activeSubAdapter = rvAdapter;
            activePosition = holder.getAdapterPosition();
            showCommentMenu(mainComment, mainComment.getId(), "0");
            return false;
        });

        praiseView.setOnClickListener(view -> onLikeClicked(mainComment, praiseView, praiseNumber));

    }

    /**
     * Acts only when statusCode is 1. Deleting a reply subtracts 1. Deleting a top-level comment
     * subtracts 1 plus its loaded replies; with 3 replies the count drops by 4. The target is the
     * one recorded by the last click handler.
     */
    public void removeComment(int statusCode, TextView commentLabel) {
        if (statusCode == 1) {
            if (this.fromSubList) {
                --commentCount;
                activeSubAdapter.removeAt(activePosition);
            } else {
                if (getData().get(activePosition).getSubCommentList().size() == 0) {
                    //没有回复
                    --commentCount;
                } else {
                    commentCount -= getData().get(activePosition).getSubCommentList().size() + 1;
                }

                removeAt(activePosition);
            }

            if (null != commentLabel) {
                if (commentCount < 0) {
                    commentCount = 0;
                }

                String str = String.format(ParseUtils.getString(R.string.comment_count), commentCount);
                commentLabel.setText(str);
            }
        }
    }

    /**
     * Removes only the active row's "more" footer.
     */
    public void refreshSubComments() {
        if (activeSubAdapter != null) {
            activeSubAdapter.removeAllFooterView();
        }
    }

    public void setDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    public void setReplyListener(OnReplyDialogCreatedListener listener) {
        this.replyListener = listener;
    }

    /**
     * The host clears this after a reply is posted, so the next new comment goes to the top of the
     * outer list.
     */
    public void setReplying(boolean replying) {
        this.replying = replying;
    }

    public void setMoreListener(OnLoadMoreListener moreListener) {
        this.moreListener = moreListener;
    }

    public void setReplyHost(CommentPresenter presenter) {
        this.replyHost = presenter;
    }

    /**
     * Clears and refills the active reply list in place. The list keeps its identity, so its
     * subPages entry stays valid. The page counter then moves on, as in appendReplies.
     */
    public void replaceSubComments(List<CommentBean> replies) {
        if (activeSubAdapter != null) {
            activeSubAdapter.getData().clear();
            activeSubAdapter.getData().addAll(replies);
            activeSubAdapter.notifyDataSetChanged();
            activeSubAdapter.page++;
            subPages.put(activeSubAdapter.getData(), activeSubAdapter.page);
        }
    }

    /**
     * Baseline for the label; addCommentItem and removeComment adjust it from here.
     */
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public interface OnLoadMoreListener {
        /**
         * page is the reply adapter's page counter at the time of the click.
         */
        void onLoadMore(String parentId, int page);
    }


    public interface OnDeleteListener {
        /**
         * Gets a top-level id or a reply id, as chosen by the "0" check.
         */
        void onDelete(String id);
    }

    public interface OnReplyDialogCreatedListener {
        void onReplyDialogCreated(MentionCommentDialog dialog);
    }
}
