/*
 * Fetches one page of the followed-users list for a given user and forwards the result to the
 * attached FollowListView. The request runs on the schedulers supplied by RxSchedulers and is
 * bound to the presenter's lifecycle, so it is dropped once the DESTROY event fires. Every
 * callback checks the view for null before touching it.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.BeanFollowList;
import com.obdetix.jiazhangbiji.contract.FollowListView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.exception.NetException;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;

public class FollowListPresenter2 extends BasePresenter<FollowListView> {

    public FollowListPresenter2(Context context) {
        super(context);
    }

    /**
     * The page number is sent as its decimal string, so page 2 reaches getFollowList as "2".
     */
    public void loadFollowList(int page, String userId) {
        ApiClient.getInstance()
                .getFollowList(String.valueOf(page), userId)
                .compose(RxSchedulers.applySchedulers())
                .compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(new ContextSubscriber<BeanFollowList>(contextRef.get()){

                    @Override
                    public void onTerminate() {
                        // Keeps the base ContextSubscriber's termination handling by calling super
                        // before the view is changed.
                        super.onTerminate();
                        if (view != null){
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onFailure(NetException e, BeanFollowList beanFollowList) {
                        if (view != null){
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onResult(BeanFollowList beanFollowList) {
                        if (view != null){
                            view.onFollowListLoaded(beanFollowList);
                        }
                    }
                });
    }
}
