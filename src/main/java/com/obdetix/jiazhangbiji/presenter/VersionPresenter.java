/*
 * Checks the server for an app update and hands a version bean to an update view. The result
 * transformer is applied before the DESTROY binding. On failure the subscriber passes the bean
 * that onFailure receives to showVersionUpdate; on success it passes the result to
 * showForceUpdate.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.VersionUpdateBean;
import com.obdetix.jiazhangbiji.contract.VersionUpdateView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.exception.NetException;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;

public class VersionPresenter extends BasePresenter<VersionUpdateView> {
    public VersionPresenter(Context context) {
        super(context);
    }

    public void checkVersionUpdate() {
        ApiClient.getService().checkVersionUpdate()
                .compose(RxSchedulers.applyBaseResultTransformer())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(new ContextSubscriber<VersionUpdateBean>(contextRef.get()) {
                    @Override
                    public void onFailure(NetException e, VersionUpdateBean obj) {
                        if (view != null) {
                            ((VersionUpdateView)view).showVersionUpdate(obj);
                        }
                    }

                    @Override
                    public void onResult(VersionUpdateBean versionUpdateBean) {
                        if (view != null) {
                            ((VersionUpdateView)view).showForceUpdate(versionUpdateBean);
                        }
                    }
                });
    }
}
