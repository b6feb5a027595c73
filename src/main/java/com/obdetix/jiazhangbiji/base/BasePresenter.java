package com.obdetix.jiazhangbiji.base;

import android.content.Context;

import com.obdetix.jiazhangbiji.rxlife.LifeEvent;
import com.obdetix.jiazhangbiji.rxlife.LifecycleProvider;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Holds the attached view and the context (weakly). Requests composed with
 * getLifecycle().bindUntilEvent(LifeEvent.DESTROY) stop when detachView is called.
 */
public class BasePresenter<V> {

    protected V view;
    protected WeakReference<Context> contextRef;

    private final PublishSubject<LifeEvent> lifecycleSubject = PublishSubject.create();

    private final LifecycleProvider lifecycleProvider = new LifecycleProvider() {
        @Override
        public <T> Observable.Transformer<T, T> bindUntilEvent(final LifeEvent event) {
            final Observable<LifeEvent> reached = lifecycleSubject.filter(lifeEvent -> lifeEvent == event);
            return source -> source.takeUntil(reached);
        }
    };

    public BasePresenter(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void setView(V view) {
        this.view = view;
    }

    /**
     * Drops the view and sends DESTROY, which ends every request bound to it.
     */
    public void detachView() {
        this.view = null;
        lifecycleSubject.onNext(LifeEvent.DESTROY);
    }

    public LifecycleProvider getLifecycle() {
        return lifecycleProvider;
    }

    public LifecycleProvider getLifecycleProvider() {
        return lifecycleProvider;
    }
}
