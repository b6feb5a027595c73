/*
 * Sends noteDel for one note through ApiClient.getApi() and passes only the status field of the
 * response to the NoteActionView. Only onResult is overridden, so failures get ContextSubscriber's
 * default handling. The request is bound until LifeEvent.DESTROY.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.CommonParameterBean;
import com.obdetix.jiazhangbiji.contract.NoteActionView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;

/**
 * Deletes a note and hands the returned status to the view.
 */
public class NoteDeletePresenter extends BasePresenter<NoteActionView> {

    public NoteDeletePresenter(Context context) {
        super(context);
    }

    public void deleteNote(String noteId) {
        ApiClient.getApi().noteDel(noteId)
                .compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<CommonParameterBean>(contextRef.get()) {
                    @Override
                    public void onResult(CommonParameterBean commonParameterBean) {
                        // The bean is read without a null check, so this path expects a non-null
                        // response. If no view is attached, the status is dropped.
                        if (view != null) view.onDeleteResult(commonParameterBean.getStatus());
                    }
                });
    }
}
