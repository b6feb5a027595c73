/*
 * Two request chains through the shared ApiService: recommended topics and keyword search. Each
 * chain is bound to the DESTROY lifecycle event, passed through the BaseResult transformer and
 * subscribed with a ContextSubscriber. The subscriber calls the attached AddTopicView whenever
 * view is set.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.BeanSearchTopicList;
import com.obdetix.jiazhangbiji.bean.BeanTopicList;
import com.obdetix.jiazhangbiji.contract.AddTopicView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.exception.NetException;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;

/**
 * Loads the recommended topics for the add-topic page and searches topics by keyword.
 */
public class AddTopicPresenter extends BasePresenter<AddTopicView> {

    public AddTopicPresenter(Context context) {
        super(context);
    }

    /**
     * Loads the recommended topic list. A failure shows the network error and a null list the
     * empty view.
     */
    public void loadTopics() {
        // bindUntilEvent(LifeEvent.DESTROY) ends the subscription at the DESTROY event. Each
        // callback below checks view before using it, so a presenter with no view skips all UI
        // work.
        ApiClient.getApi().topicListV2()
                .compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<BeanTopicList>(contextRef.get()) {
                    @Override
                    public void onStart() {
                        if (view != null) view.showLoading();
                    }

                    @Override
                    public void onTerminate() {
                        if (view != null) view.hideLoading();
                    }

                    @Override
                    public void onFailure(NetException e, BeanTopicList beanTopicList) {
                        if (view != null) view.showNetworkError();
                    }

                    @Override
                    public void onResult(BeanTopicList beanTopicList) {
                        if (view != null) {
                            // Only a null result shows the empty view. A non-null list with no
                            // topics still goes to showRecommendTopics.
                            if (beanTopicList == null) {
                                view.showEmptyView();
                            } else {
                                view.showRecommendTopics(beanTopicList);
                            }
                        }
                    }
                });
    }

    /**
     * Searches topics by keyword; the result goes to showSearchResult.
     */
    public void searchTopics(String keyword) {
        // Only onResult is overridden, so loading, termination and failure fall to
        // ContextSubscriber's own handling, and no loading UI is shown here.
        ApiClient.getApi().searchTopic(keyword)
                .compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<BeanSearchTopicList>(contextRef.get()) {
                    @Override
                    public void onResult(BeanSearchTopicList beanSearchTopicList) {
                        // The result is passed through unchecked, so showSearchResult may receive
                        // null.
                        if (view != null) view.showSearchResult(beanSearchTopicList);
                    }
                });
    }
}
