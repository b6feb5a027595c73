/*
 * Drives the note detail page's multi-type list. It registers item providers for each view type
 * and maps each NoteRecommendBean's getItemType() to the view type that selects a provider. Types
 * 0–12, 15 and 16 pass through unchanged, and any other value falls back to 0. The comment,
 * header-image and clock-in providers are kept in fields. The hosting screen uses them to push
 * comment data and listeners, the position for image and video height, and the pause, resume and
 * destroy steps.
 */
package com.obdetix.jiazhangbiji.adapter.notedetail;

import android.content.Context;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.obdetix.jiazhangbiji.adapter.CommentAdapter;
import com.obdetix.jiazhangbiji.bean.CommentBean;
import com.obdetix.jiazhangbiji.bean.NoteRecommendBean;
import com.obdetix.jiazhangbiji.presenter.CommentPresenter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 笔记详情页多类型列表适配器
 */
public class NoteRecommendAdapter extends BaseProviderMultiAdapter<NoteRecommendBean> {

    /**
     * View-type constants. Each value must match the getItemViewType() of exactly one registered delegate. 13
     * and 14 have no constant.
     */
    public static final int ITEM_TYPE_0 = 0;
    public static final int ITEM_TYPE_1 = 1;
    public static final int ITEM_TYPE_2 = 2;
    public static final int ITEM_TYPE_3 = 3;
    public static final int ITEM_TYPE_4 = 4;
    public static final int ITEM_TYPE_5 = 5;
    public static final int ITEM_TYPE_6 = 6;
    public static final int ITEM_TYPE_7 = 7; //长评列表
    public static final int ITEM_TYPE_8 = 8;
    public static final int ITEM_TYPE_9 = 9;
    public static final int ITEM_TYPE_10 = 10; //打卡书籍信息-单本
    public static final int ITEM_TYPE_11 = 11; //打卡书籍信息-多本
    public static final int ITEM_TYPE_12 = 12; //打卡课程信息
    public static final int ITEM_TYPE_15 = 15; //打卡唐诗信息
    public static final int ITEM_TYPE_16 = 16; //打卡默认、钢琴、跳绳情况

    /**
     * Kept only so setPosition can reach the header image height.
     */
    private NoteHeaderImgProvider headerDelegate;
    /**
     * Registered as an item provider like the others. It also receives the video height, the
     * playback listener and the onPause, onResume and release calls.
     */
    private NoteAdapterCallback clockInDelegate;
    /**
     * Shared by every comment-related setter below. It is assigned in the constructor before any
     * setter can run.
     */
    private NoteCommentProvider commentDelegate;

    /**
     * Each provider declares its own view type through getItemViewType(). That value, not the
     * order of these calls, ties a provider to a row.
     */
    public NoteRecommendAdapter(Context context) {
        super();
        this.headerDelegate = new NoteHeaderImgProvider();
        clockInDelegate = new NoteAdapterCallback(context);
        commentDelegate = new NoteCommentProvider();
        addItemProvider(new NoteHeaderInfoProvider());
        addItemProvider(commentDelegate);
        addItemProvider(headerDelegate);
        addItemProvider(new NoteHeaderImgTextProvider());
        addItemProvider(clockInDelegate);
        addItemProvider(new EmptyDelegate());
        //长评列表
        addItemProvider(new ReviewListDelegate());
        addItemProvider(new FooterDelegate());
        addItemProvider(new NoteHeaderContentProvider());
        addItemProvider(new ExtraDelegate());

        //单本展示
        addItemProvider(new ClockInSingleDelegate());
        //多本展示
        addItemProvider(new ClockInMoreDelegate(context));
        //默认、钢琴、跳绳
        addItemProvider(new ClockInDefaultDelegate());
        //课程
        addItemProvider(new ClockInProductDelegate());
        //唐诗
        addItemProvider(new ClockInPoetryDelegate());
    }

    @Override
    protected int getItemType(@NotNull List<? extends NoteRecommendBean> list, int i) {
        // Starting at 0 means any item type without a case, such as 13 or 14, is rendered by the
        // type-0 provider.
        int postItemType = 0;
        switch (list.get(i).getItemType()) {
            case 0:
                postItemType = NoteRecommendAdapter.ITEM_TYPE_0;
                break;
            case 1:
                postItemType = NoteRecommendAdapter.ITEM_TYPE_1;
                break;
            case 2:
                postItemType = NoteRecommendAdapter.ITEM_TYPE_2;
                break;
            case 3:
                postItemType = NoteRecommendAdapter.ITEM_TYPE_3;
                break;
            case 4:
                postItemType = NoteRecommendAdapter.ITEM_TYPE_4;
                break;
            case 5:
                postItemType = NoteRecommendAdapter.ITEM_TYPE_5;
                break;
            case 6:
                postItemType = NoteRecommendAdapter.ITEM_TYPE_6;
                break;
            case 7:
                //长评列表
                postItemType = NoteRecommendAdapter.ITEM_TYPE_7;
                break;
            case 8:
                postItemType = NoteRecommendAdapter.ITEM_TYPE_8;
                break;
            case 9:
                postItemType = NoteRecommendAdapter.ITEM_TYPE_9;
                break;
            case 10:
                //打卡书籍信息-单本
                postItemType = NoteRecommendAdapter.ITEM_TYPE_10;
                break;
            case 11:
                //打卡书籍信息-多本
                postItemType = NoteRecommendAdapter.ITEM_TYPE_11;
                break;
            case 12:
                //打卡课程信息
                postItemType = NoteRecommendAdapter.ITEM_TYPE_12;
                break;
            case 15:
                //唐诗
                postItemType = NoteRecommendAdapter.ITEM_TYPE_15;
                break;
            case 16:
                //打卡默认、钢琴、跳绳情况
                postItemType = NoteRecommendAdapter.ITEM_TYPE_16;
                break;
            default:
                break;
        }
        return postItemType;
    }
    /**
     * Forwards a single comment to the comment provider's addComment.
     */
    public void setComment(CommentBean comment){
        if(commentDelegate !=null){
            commentDelegate.addComment(comment);
        }
    }
    public void setCommentListener(CommentAdapter.DialogListener commentDialogListener){
        commentDelegate.setOnCommentItemListener(commentDialogListener);
    }

    public void setCommentVisible(boolean isCan){
        commentDelegate.setCommentEnabled(isCan);
    }

    /**
     * One position value sets both the header image height and the clock-in video height.
     */
    public void setPosition(int position){
        headerDelegate.setImageHeight(position);
        clockInDelegate.setVideoHeight(position);
    }

    /**
     * The playback listener goes only to the clock-in provider, which owns the video.
     */
    public void setPlaybackListener(NoteAdapterCallback.PlaybackListener playbackListener) {
        clockInDelegate.setPlaybackListener(playbackListener);
    }

    public void setCommentCallback(NoteCommentProvider.CommentClickListener commentClickListener){
        if(commentDelegate != null){
            commentDelegate.setCallback(commentClickListener);
        }
    }

    /**
     * The presenter is handed to the comment provider as its configuration through
     * setCommentConfig.
     */
    public void setReviewDataProvider(CommentPresenter presenter) {
        commentDelegate.setCommentConfig(presenter);
    }

    /**
     * Forwards to the clock-in provider's release(). After this call the provider's resources are
     * not expected to be used again.
     */
    public void onDestroy() {
        if (clockInDelegate != null) {
            clockInDelegate.release();
        }
    }

    /**
     * Pause and resume are passed straight to the clock-in provider, which holds the playback.
     */
    public void onPause() {
        clockInDelegate.onPause();
    }

    public void onResume() {
        clockInDelegate.onResume();
    }
}
