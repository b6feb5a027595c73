/*
 * Sends one action request for a target through longReviewUnlock, using the stored login token,
 * and reports the outcome to a CommonParameterView. When no token is stored, no request is made at
 * all. Otherwise the subscriber's onStart and onTerminate hooks call showError and showEmpty, and
 * a non-null CommonParameterBean reaches showCommonParameter.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.CommonParameterBean;
import com.obdetix.jiazhangbiji.contract.CommonParameterView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;

public class ActionPresenter extends BasePresenter<CommonParameterView> {
    public ActionPresenter(Context context) {
        super(context);
    }

    /**
     * targetId and type go to longReviewUnlock unchanged, after the token.
     */
    public void submitAction(String targetId, int type) {
        final String token = PreferenceHelper.getToken();
        // Without a token the view gets no callback at all, not even showError or showEmpty.
        if (ParagraphTextUtils.isEmpty(token)) return;
        ApiClient.getApi()
                .longReviewUnlock(token, targetId, type)
                .compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<CommonParameterBean>(contextRef.get()) {
                    @Override
                    public void onStart() {
                        if (view != null) view.showError();
                    }

                    @Override
                    public void onTerminate() {
                        if (view != null) view.showEmpty();
                    }

                    @Override
                    public void onResult(CommonParameterBean commonParameterBean) {
                        // A null bean is dropped, so showCommonParameter never receives null.
                        if (view != null&&commonParameterBean!=null) view.showCommonParameter(commonParameterBean);
                    }
                });
    }
}
