/*
 * Sends like and unlike requests for comments, replies, notes and products, and reports each
 * outcome to one RequestCallback set through setCallback. All four methods share one requesting
 * flag. It is set before a request is sent, any call made while it is set returns at once without
 * sending, and only the subscriber's onTerminate clears it. So a pending like on a comment also
 * blocks a like on a note. These requests are not bound to any lifecycle event, and they use the
 * context given to the constructor.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.bean.CommonParameterBean;
import com.obdetix.jiazhangbiji.contract.RequestCallback;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;

public class CommentLikeRequest {
    private Context context;
    /**
     * Guards against overlapping requests across all four like methods. It is true from the moment
     * a request is sent until that request's onTerminate runs.
     */
    private boolean requesting = false;
    /**
     * Read when a result arrives, not when the request is sent, so a callback set after sending
     * still receives that result.
     */
    private RequestCallback callback;


    public CommentLikeRequest(Context context) {
        this.context = context;
    }

    /**
     * Status 1 with action 1 calls onLikeSucceeded; status 1 with any other action calls
     * onCancelLikeSucceeded. Any other status calls onLikeFailed for action 1 and onCancelLikeFailed
     * otherwise. With no callback set, the result is ignored.
     */
    public void likeComment(String commentId, int action) {
        if (requesting) {
            return;
        }
        // Set before subscribing, so a second call made during the request is dropped rather than
        // sent twice.
        requesting = true;
        ApiClient.getApi().getReviewSetLike(commentId, action).compose(RxSchedulers.applySchedulers()).subscribe(new ContextSubscriber<CommonParameterBean>(this.context) {
            @Override
            public void onResult(CommonParameterBean commonParameterBean) {
                if (callback == null) {
                    return;
                }
                // For example, status 1 with action 0 calls onCancelLikeSucceeded, and status 0
                // with action 1 calls onLikeFailed.
                if (commonParameterBean.getStatus() == 1) {
                    if (action == 1) {
                        callback.onLikeSucceeded();
                    } else {
                        callback.onCancelLikeSucceeded();
                    }
                } else {
                    if (action == 1) {
                        callback.onLikeFailed();
                    } else {
                        callback.onCancelLikeFailed();
                    }
                }
            }

            @Override
            public void onTerminate() {
                requesting = false;
            }
        });
    }

    /**
     * Uses the same guard and the same status-to-callback mapping as likeComment, and sends the
     * reply id and action to longReviewSetLike.
     */
    public void likeReply(String replyId, int action) {
        if (requesting) {
            return;
        }
        requesting = true;
        ApiClient.getApi().longReviewSetLike(replyId, action).compose(RxSchedulers.applySchedulers()).subscribe(new ContextSubscriber<CommonParameterBean>(this.context) {
            @Override
            public void onResult(CommonParameterBean commonParameterBean) {
                if (callback == null) {
                    return;
                }
                if (commonParameterBean.getStatus() == 1) {
                    if (action == 1) {
                        callback.onLikeSucceeded();
                    } else {
                        callback.onCancelLikeSucceeded();
                    }
                } else {
                    if (action == 1) {
                        callback.onLikeFailed();
                    } else {
                        callback.onCancelLikeFailed();
                    }
                }
            }

            @Override
            public void onTerminate() {
                requesting = false;
            }
        });
    }

    /**
     * Uses type as the like flag: type 1 reports a like and any other value reports an unlike,
     * with the same status check as likeComment.
     */
    public void likeNote(String resId, int type) {
        if (requesting) {
            return;
        }
        requesting = true;
        ApiClient.getApi().noteSetLike(resId, type).compose(RxSchedulers.applySchedulers()).subscribe(new ContextSubscriber<CommonParameterBean>(this.context) {
            @Override
            public void onResult(CommonParameterBean commonParameterBean) {
                if (commonParameterBean.getStatus() == 1) {
                    if (type == 1) {
                        callback.onLikeSucceeded();
                    } else {
                        callback.onCancelLikeSucceeded();
                    }
                } else {
                    if (type == 1) {
                        callback.onLikeFailed();
                    } else {
                        callback.onCancelLikeFailed();
                    }
                }
            }
            @Override
            public void onTerminate() {
                requesting = false;
            }
        });
    }

    /**
     * Sends pid, metchantId, resId and resType along with type, and maps status and type to the
     * callback as likeNote does.
     */
    public void likeProduct(String pid, String metchantId, String resId, String resType, int type) {
        if (requesting) {
            return;
        }
        requesting = true;
        ApiClient.getApi().setCommentLike(pid, metchantId, resId, resType, type).compose(RxSchedulers.applySchedulers()).subscribe(new ContextSubscriber<CommonParameterBean>(context) {
            @Override
            public void onResult(CommonParameterBean commonParameterBean) {
                if (commonParameterBean.getStatus() == 1) {
                    if (type == 1) {
                        callback.onLikeSucceeded();
                    } else {
                        callback.onCancelLikeSucceeded();
                    }
                } else {
                    if (type == 1) {
                        callback.onLikeFailed();
                    } else {
                        callback.onCancelLikeFailed();
                    }
                }
            }

            @Override
            public void onTerminate() {
                requesting = false;
            }
        });
    }

    /**
     * Takes effect for any result handled after this call, including the result of a request
     * already in flight.
     */
    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }
}
