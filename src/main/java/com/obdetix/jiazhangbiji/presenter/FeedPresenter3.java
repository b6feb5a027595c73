/*
 * Loads one page of the home feed for a category, page number and branch, bound to the presenter's
 * lifecycle until DESTROY. A non-null BeanFeed is forwarded to the view together with the refresh
 * flag. On start it calls view.showError and on termination view.showEmpty, each only while a view
 * is attached.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.BeanFeed;
import com.obdetix.jiazhangbiji.contract.FeedPageView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;

public class FeedPresenter3 extends BasePresenter<FeedPageView> {

    /**
     * isRefreshRequest is not sent to the server; it is only passed through to showFeedPage
     * alongside the result.
     */
    public void loadFeed(String rCatId, int rPage, int rBranchId, final boolean isRefreshRequest, String fCommentId) {
        ApiClient.getService().getHomeFeedFirst(rCatId, rPage, rBranchId, fCommentId)
                .compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY)).compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<BeanFeed>(contextRef.get()) {

                    @Override
                    public void onStart() {
                        if (view != null) {
                            view.showError();
                        }
                    }

                    @Override
                    public void onTerminate() {
                        if (view != null) {
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onResult(BeanFeed beanFeed) {
                        if (view != null) {
                            // A null body produces no view call.
                            if (beanFeed != null) {
                                view.showFeedPage(beanFeed, isRefreshRequest);
                            }
                        }
                    }

                });
    }

    public FeedPresenter3(Context context) {
        super(context);
    }

}
