/*
 * Loads comments, loads more comments for one identifier, and deletes a comment, each as one
 * server call whose result goes to a comment-list view. All three methods apply the shared result
 * transformer first and then bind to DESTROY. Each subscriber overrides onTerminate to run the
 * base hook and then call showEmpty on the view. Only loadComments reacts to failure, where it
 * calls showLoading; the other two leave failure to the subscriber's own handling.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.CommentListBean;
import com.obdetix.jiazhangbiji.bean.CommonParameterBean;
import com.obdetix.jiazhangbiji.contract.CommentListView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.exception.NetException;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;

public class NotePresenter extends BasePresenter<CommentListView> {

    public static final String NOTE_TYPE = "note";
    public static final String SHORT_REVIEW_TYPE = "short_review";
    public static final String LONG_REVIEW_TYPE = "long_review";

    public NotePresenter(Context context) {
        super(context);
    }

    /**
     * 加载评论
     */
    public void loadComments(String source, String type, int page, int repliesSize) {
        // The arguments go to commentList unchanged and in the same order; nothing here checks the
        // page or size values.
        ApiClient.getService().commentList(source, type, page, repliesSize)
                .compose(RxSchedulers.applyBaseResultTransformer())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(new ContextSubscriber<CommentListBean>(contextRef.get()) {
                    @Override
                    public void onFailure(NetException e, CommentListBean resStatus) {
                        if (view != null) {
                            ((CommentListView) view).showLoading();
                        }
                    }

                    @Override
                    public void onTerminate() {
                        // super runs first, so the base hook's work happens before the view is
                        // switched to its empty state.
                        super.onTerminate();
                        if (view != null) {
                            ((CommentListView) view).showEmpty();
                        }
                    }

                    @Override
                    public void onResult(CommentListBean commentList) {
                        // The whole bean goes to the view unfiltered, so an empty comment list
                        // still reaches showCommentList.
                        if (view != null) {
                            ((CommentListView) view).showCommentList(commentList);
                        }
                    }
                });
    }

    /**
     * 加载更多评论
     */
    public void loadMoreComments(String source, String type, String uuid, int page, int repliesSize) {
        // This call adds a uuid to the source, type and paging values, and its result goes to
        // showMoreComments instead of showCommentList.
        ApiClient.getService().subCommentList(source, type, uuid, page, repliesSize)
                .compose(RxSchedulers.applyBaseResultTransformer())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(new ContextSubscriber<CommentListBean>(contextRef.get()) {
                    @Override
                    public void onTerminate() {
                        super.onTerminate();
                        if (view != null) {
                            ((CommentListView) view).showEmpty();
                        }
                    }

                    @Override
                    public void onResult(CommentListBean commentList) {
                        if (view != null) {
                            ((CommentListView) view).showMoreComments(commentList);
                        }
                    }
                });
    }

    /**
     * 更新状态
     */
    public void updateStatus(String ident, String signature) {
        ApiClient.getService().getDeleteComment(ident, signature)
                .compose(RxSchedulers.applyBaseResultTransformer())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(new ContextSubscriber<CommonParameterBean>(contextRef.get()) {
                    @Override
                    public void onResult(CommonParameterBean commonParameterBean) {
                        // Only the status field of the delete response is used, passed to the
                        // view's comment-total display.
                        if (view != null) {
                            ((CommentListView) view).showCommentTotal(commonParameterBean.getStatus());
                        }
                    }

                    @Override
                    public void onTerminate() {
                        super.onTerminate();
                        if (view != null) {
                            ((CommentListView) view).showEmpty();
                        }
                    }
                });
    }

}
