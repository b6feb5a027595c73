package com.obdetix.jiazhangbiji.rxlife;

import rx.Observable;

/**
 * Gives transformers that end a stream when the provider sends the given lifecycle event.
 */
public interface LifecycleProvider {

    /**
     * The stream completes (its subscriber unsubscribed) as soon as event is sent.
     */
    <T> Observable.Transformer<T, T> bindUntilEvent(LifeEvent event);

    /**
     * Same as bindUntilEvent.
     */
    default <T> Observable.Transformer<T, T> takeUntil(LifeEvent event) {
        return bindUntilEvent(event);
    }
}
