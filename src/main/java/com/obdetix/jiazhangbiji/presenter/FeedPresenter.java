/*
 * Loads a page of the home feed from indexV2 and routes the outcome to a FeedView. A failure with
 * code 201 opens LoginActivity, using the context kept at construction; any other failure calls
 * finishRefresh. A result with a non-empty data list goes to showFeeds with the caller's refresh
 * flag, while a null or empty list goes to showFeed.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.activity.LoginActivity;
import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.BeanFeed;
import com.obdetix.jiazhangbiji.contract.FeedView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.exception.NetException;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;

public class FeedPresenter extends BasePresenter<FeedView> {
    /**
     * Kept next to BasePresenter's contextRef and used for LoginActivity.start in the failure
     * path.
     */
    private Context context;

    public FeedPresenter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * size and key go to indexV2 as they are. refresh only reaches showFeeds.
     */
    public void loadFeed(int size, String key, final boolean refresh) {
        ApiClient.getApi()
                .indexV2(size, key)
                .compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<BeanFeed>(contextRef.get()) {
                    @Override
                    public void onStart() {
                        if (view != null) view.showError();
                    }

                    @Override
                    public void onFailure(NetException e, BeanFeed beanFeed) {
                        // Code 201 opens login with argument 0 instead of ending the refresh, so
                        // finishRefresh is not called on that path.
                        if (e.getCode() == 201) {
                            LoginActivity.start(context, 0);
                        } else {
                            if (view != null) view.finishRefresh();
                        }
                    }

                    @Override
                    public void onTerminate() {
                        if (view != null) view.showEmpty();
                    }

                    @Override
                    public void onResult(BeanFeed beanFeed) {
                        if (view != null) {
                            // Example: a data list of 3 items goes to showFeeds(beanFeed,
                            // refresh); null data or a list of size 0 goes to showFeed(beanFeed),
                            // which does not get the refresh flag.
                            if (beanFeed.getData()!=null&&beanFeed.getData().size()>0){
                                view.showFeeds(beanFeed, refresh);
                            }else {
                                view.showFeed(beanFeed);
                            }
                        }
                    }
                });
    }
}
