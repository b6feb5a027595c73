/*
 * Loads topic data through four requests and routes the replies to a TopicListView. loadTopicList
 * and loadRecommendTopicList differ only in endpoint, topicList versus topicListV2, and both feed
 * showTopicPage. loadTopicListItems feeds showTopicList, and searchTopics feeds
 * showSearchTopicList. Each stream goes through applySchedulers and is bound to the DESTROY
 * lifecycle event, and every view call is skipped when the view is null. The three list loads
 * bracket the request with showError at start and showEmpty at end, and call showLoading on
 * failure.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.BeanSearchTopicList;
import com.obdetix.jiazhangbiji.bean.BeanTopicList;
import com.obdetix.jiazhangbiji.bean.TopicListBean;
import com.obdetix.jiazhangbiji.contract.TopicListView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.exception.NetException;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;

import java.util.List;

/**
 * 类描述：话题列表
 */

public class TopicListPresenter extends BasePresenter<TopicListView>{
    public TopicListPresenter(Context context) {
        super(context);
    }
    public void loadTopicList() {
        ApiClient.getApi().topicList().compose(RxSchedulers.applySchedulers()).compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY)).subscribe(new ContextSubscriber<BeanTopicList>(contextRef.get()) {
            @Override
            public void onResult(BeanTopicList beanTopicList) {
                if (view != null) {
                   view.showTopicPage(beanTopicList);
                }
            }

            @Override
            public void onFailure(NetException e, BeanTopicList beanTopicList) {
                if (view != null) {
                    view.showLoading();
                }
            }

            // These start and end calls reach the view only while it is attached; a detached view
            // gets neither.
            @Override
            public void onStart() {
                if (view != null){
                    view.showError();
                }
            }

            @Override
            public void onTerminate() {
                if (view != null){
                    view.showEmpty();
                }
            }
        });
    }

    /**
     * Searches by keyword with no start, end or failure handling here; only a result reaches the
     * view, through showSearchTopicList.
     */
    public void searchTopics(String keyword) {
        ApiClient.getApi().searchTopic(keyword)
                .compose(RxSchedulers.applySchedulers())
                .compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(new ContextSubscriber<BeanSearchTopicList>(contextRef.get()) {
                    @Override
                    public void onResult(BeanSearchTopicList beanSearchTopicList) {
                        if (view != null) {
                            view.showSearchTopicList(beanSearchTopicList);
                        }
                    }
                });
    }

    public void loadTopicListItems() {
        ApiClient.getApi().topicListPro().compose(RxSchedulers.applySchedulers()).compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY)).subscribe(new ContextSubscriber<List<TopicListBean>>(contextRef.get()) {
            @Override
            public void onResult(List<TopicListBean> List) {
                // A list that ObjectUtils.isNotEmpty accepts goes to showTopicList; otherwise
                // hideLoading is called instead. For example, three items are shown and zero items
                // are not.
                if (view != null) {
                    if (ObjectUtils.isNotEmpty(List)) {
                        view.showTopicList(List);
                    } else {
                        view.hideLoading();
                    }
                }
            }

            // A failed request calls only showLoading; no list method is called.
            @Override
            public void onFailure(NetException e, List<TopicListBean> list) {
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onStart() {
                if (view != null){
                    view.showError();
                }
            }

            @Override
            public void onTerminate() {
                if (view != null){
                    view.showEmpty();
                }
            }
        });
    }

    /**
     * Same callbacks as loadTopicList but against topicListV2. If both are called on one view,
     * each reply goes to showTopicPage in the order it arrives.
     */
    public void loadRecommendTopicList() {
        ApiClient.getApi().topicListV2().compose(RxSchedulers.applySchedulers()).compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY)).subscribe(new ContextSubscriber<BeanTopicList>(contextRef.get()) {
            @Override
            public void onResult(BeanTopicList beanTopicList) {
                if (view != null) {
                   view.showTopicPage(beanTopicList);
                }
            }

            @Override
            public void onFailure(NetException e, BeanTopicList beanTopicList) {
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onStart() {
                if (view != null){
                    view.showError();
                }
            }

            @Override
            public void onTerminate() {
                if (view != null){
                    view.showEmpty();
                }
            }
        });
    }
}
