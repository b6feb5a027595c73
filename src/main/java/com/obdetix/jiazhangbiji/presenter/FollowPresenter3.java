/*
 * Fetches a list of users to follow using a token and a signature, and pushes that list to the
 * follow-user view. The subscriber drives the view through three hooks: onStart calls showError
 * before any data arrives, onTerminate calls showEmpty, and onResult shows the list. Like the
 * other presenters, it binds the call to the DESTROY event and runs it through the shared result
 * transformer.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.LoginFollowUserBean;
import com.obdetix.jiazhangbiji.contract.FollowUserView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;

import java.util.List;

public class FollowPresenter3 extends BasePresenter<FollowUserView> {
    public FollowPresenter3(Context context) {
        super(context);
    }

    public void loadFollowUsers(String token, String signature) {
        ApiClient.getService().getRecUserList(token, signature)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<List<LoginFollowUserBean>>(contextRef.get()) {
                    @Override
                    public void onStart() {
                        if (view != null) {
                            ((FollowUserView) view).showError();
                        }
                    }

                    @Override
                    public void onTerminate() {
                        if (view != null) {
                            ((FollowUserView) view).showEmpty();
                        }
                    }

                    @Override
                    public void onResult(List<LoginFollowUserBean> loginFollowUserBeen) {
                        // An empty or null list is not forwarded, so the view keeps whatever state
                        // the start and terminate hooks left it in.
                        if (view != null && loginFollowUserBeen != null && loginFollowUserBeen.size() > 0) {
                            ((FollowUserView) view).showFollowUsers(loginFollowUserBeen);
                        }
                    }
                });
    }

}
