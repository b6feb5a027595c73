/*
 * Loads a page of topic notes for a circle through topicNote and reports it to a TopicView. Every
 * failure ends the refresh through finishRefresh, whatever its code. A result goes to showTopic
 * together with the caller's refresh flag. onStart and onTerminate call showError and showEmpty.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.BeanTopic;
import com.obdetix.jiazhangbiji.contract.TopicView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.exception.NetException;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;

public class TopicPresenter extends BasePresenter<TopicView> {
    public TopicPresenter(Context context) {
        super(context);
    }

    /**
     * circle_id, key and size are sent to topicNote. refresh is never sent to the server; it is
     * captured only for showTopic.
     */
    public void loadTopic(int circle_id, String key, int size, final boolean refresh) {
        ApiClient.getApi()
                .topicNote(circle_id, key, size)
                .compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<BeanTopic>(contextRef.get()) {
                    @Override
                    public void onStart() {
                        if (view != null) view.showError();
                    }

                    @Override
                    public void onFailure(NetException e, BeanTopic beanTopic) {
                        if (view != null) view.finishRefresh();
                    }

                    @Override
                    public void onTerminate() {
                        if (view != null) view.showEmpty();
                    }

                    @Override
                    public void onResult(BeanTopic beanTopic) {
                        // There is no empty-data branch as in FeedPresenter; every result goes to
                        // showTopic.
                        if (view != null) view.showTopic(beanTopic, refresh);
                    }
                });
    }
}
