package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.bean.CommonParameterBean;
import com.obdetix.jiazhangbiji.contract.LikeListener;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.exception.NetException;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;

/**
 * Likes or cancels the like of a note. Not a BasePresenter: it has no view and no lifecycle
 * binding, and reports to the listener set with setLikeListener.
 */
public class LikePresenter {

    private Context context;
    private LikeListener likeListener;

    public LikePresenter(Context context) {
        this.context = context;
    }

    public void setLikeListener(LikeListener likeListener) {
        this.likeListener = likeListener;
    }

    /**
     * action is sent unchanged; 1 is a like and any other value a cancel, which picks the
     * listener callback.
     */
    public void like(String noteId, final int action) {
        ApiClient.getApi().noteSetLike(noteId, action)
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<CommonParameterBean>(context) {
                    @Override
                    public void onResult(CommonParameterBean commonParameterBean) {
                        if (likeListener == null) return;
                        if (action == 1) {
                            likeListener.onLikeSuccess();
                        } else {
                            likeListener.onCancelLikeSuccess();
                        }
                    }

                    @Override
                    public void onFailure(NetException e, CommonParameterBean commonParameterBean) {
                        if (likeListener == null) return;
                        if (action == 1) {
                            likeListener.onLikeFail();
                        } else {
                            likeListener.onCancelLikeFail();
                        }
                    }
                });
    }
}
