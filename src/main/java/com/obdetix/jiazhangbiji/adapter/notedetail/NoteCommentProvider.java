/*
 * Binds the comment section of a note detail list. When the note has no comments it shows an
 * empty-state block with one button. Otherwise it shows a count label, a "view all" button and a
 * vertical list of the note's comments. The view references, count, list and adapter from the last
 * bind are kept in fields, so addComment and setCommentEnabled can later update that same row
 * without a rebind. Reply settings (setCommentConfig, setCommentEnabled) are stored first and then
 * handed to each adapter that initCommentList creates. Both buttons and the adapter's own click
 * forward to the one CommentClickListener.
 */
package com.obdetix.jiazhangbiji.adapter.notedetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.adapter.CommentAdapter;
import com.obdetix.jiazhangbiji.bean.CommentBean;
import com.obdetix.jiazhangbiji.bean.NoteBaseInfoBean;
import com.obdetix.jiazhangbiji.bean.NoteRecommendBean;
import com.obdetix.jiazhangbiji.presenter.CommentPresenter;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 评论
 */
public class NoteCommentProvider extends BaseItemProvider<NoteRecommendBean> {

    /**
     * The note passed to the last call of convert; overwritten on every bind.
     */
    private NoteRecommendBean note;
    /**
     * View references and data from the most recent convert call; addComment and setCommentEnabled
     * act on these, not on any row bound earlier.
     */
    private TextView commentUnButton;
    private TextView commentButton;
    private LinearLayout commentUnLayout;
    private LinearLayout commentLayout;
    private RecyclerView commentRecycler;
    private TextView commentCountView;
    /**
     * Total shown in both labels; it is taken from the note's stored count rather than the list
     * size, and addComment raises it by one.
     */
    private int commentCount = 0;
    private List<CommentBean> comments;
    private CommentPresenter commentConfig;
    /**
     * 回复列表是否可以回复
     */
    private boolean commentEnabled = false;
    private CommentAdapter commentAdapter;
    private CommentAdapter.DialogListener onCommentItemListener;
    private CommentClickListener callback;

    @Override
    public int getItemViewType() {
        // Key the multi-type adapter uses to route items to this provider; the providers shown
        // alongside use 8, 1, 3 and 4, so each key stays distinct.
        return 5;
    }

    @Override
    public int getLayoutId() {
        return R.layout.note_comment;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, NoteRecommendBean bean) {
        note = bean;
        commentCountView = helper.getView(R.id.item_note_details_comment_count);
        commentUnLayout = helper.getView(R.id.item_note_details_comment_un);
        commentUnButton = helper.getView(R.id.item_note_details_uncomment_btn);
        commentRecycler = helper.getView(R.id.item_note_details_comment_rlv);
        commentButton = helper.getView(R.id.item_note_details_comment_btn);
        commentLayout = helper.getView(R.id.item_note_details_comment_ll);
        comments = bean.getNoteDetailsBean().getNoteComments();
        // With no comments, an empty list replaces the missing one, the count label is hidden and
        // the empty-state block takes the place of the list block.
        if (ObjectUtils.isEmpty(comments)) {
            comments = new ArrayList<>();
            commentCountView.setVisibility(View.GONE);
            commentUnLayout.setVisibility(View.VISIBLE);
            commentLayout.setVisibility(View.GONE);
        } else {
            // The count comes from the base info, so a note whose stored count is 12 but which
            // carries 3 comments shows 12 in both labels and 3 rows.
            commentCount = bean.getNoteDetailsBean().getNoteBaseInfo().getCommentCount();
            initCommentList(bean.getNoteDetailsBean().getNoteBaseInfo());
        }

        // Both buttons call the same callback; the null check makes taps before setCallback do
        // nothing.
        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onClick();
                }
            }
        });

        commentUnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onClick();
                }
            }
        });
    }

    /**
     * The labels, visibility switch, layout manager and adapter are set up on every call, so each
     * bind gets an adapter with its own list and ids.
     */
    private void initCommentList(NoteBaseInfoBean noteBaseInfoBean) {
        commentCountView.setText(String.format("共%d条评论", commentCount));
        commentButton.setText(String.format("查看全部%d条评论", commentCount));
        commentCountView.setVisibility(View.VISIBLE);
        commentUnLayout.setVisibility(View.GONE);
        commentLayout.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayout = new LinearLayoutManager(context);
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        commentRecycler.setLayoutManager(linearLayout);
        commentAdapter = new CommentAdapter(context, comments, noteBaseInfoBean.getId(), noteBaseInfoBean.getId(), "note", noteBaseInfoBean.getAuthorId());
        // Only the config held at this moment reaches the adapter. setCommentConfig must be
        // called before the bind that has comments.
        commentAdapter.setReplyConfig(commentConfig);
        commentAdapter.setReplying(commentEnabled);
        commentRecycler.setAdapter(commentAdapter);
        // Taps inside the list go to the same callback as the two buttons.
        commentAdapter.setClickListener(new CommentAdapter.ClickListener() {
            @Override
            public void onClick() {
                if (callback != null) {
                    callback.onClick();
                }
            }
        });
    }

    public void setOnCommentItemListener(CommentAdapter.DialogListener onItemListener) {
        this.onCommentItemListener = onItemListener;
    }

    /**
     * 回复列表是否可以回复
     *
     * @param commentEnabled 是否可以回复
     */
    public void setCommentEnabled(boolean commentEnabled) {
        this.commentEnabled = commentEnabled;
        // The flag reaches the adapter here only if the adapter already exists; initCommentList
        // applies the stored value to each new adapter.
        if (commentAdapter != null) {
            commentAdapter.setReplying(commentEnabled);
        }
    }

    /**
     * Returns this so registration can be chained after construction.
     */
    public NoteCommentProvider setCallback(CommentClickListener callback) {
        this.callback = callback;
        return this;
    }

    public void setCommentConfig(CommentPresenter commentConfig) {
        this.commentConfig = commentConfig;
    }

    /**
     * Pre-increments the shared count and updates both labels, so 3 becomes 4 and both texts read
     * 4. The new comment goes to position 0 so it appears first. If no bind has created an adapter
     * yet, only the count changes, and the view null checks cover calls made before any convert.
     */
    public void addComment(CommentBean mMyselfCommentInfo) {
        int count = ++commentCount;
        if (commentCountView != null) {
            commentCountView.setText(String.format("共%d条评论", count));
        }
        if (commentButton != null) {
            commentButton.setText(String.format("查看全部%d条评论", commentCount));
        }
        if (commentAdapter != null) {
            commentAdapter.addData(0, mMyselfCommentInfo);
        }
    }


    /**
     * Single no-argument callback fired by both buttons and by taps on list items.
     */
    public interface CommentClickListener {
        void onClick();
    }

}
