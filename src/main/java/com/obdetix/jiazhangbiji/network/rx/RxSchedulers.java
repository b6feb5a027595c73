/*
 * Supplies Rx transformers that move a request's subscription work off the main thread and deliver
 * its results on it. They differ only in where the source is subscribed and in whether a loading
 * dialog is shown first.
 */
package com.obdetix.jiazhangbiji.network.rx;

import android.app.Dialog;

import com.obdetix.jiazhangbiji.network.bean.BaseResult;

import java.util.concurrent.Executors;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Each transformer here ends with observeOn the Android main-thread scheduler.
 */
public class RxSchedulers {

    /**
     * Created once at class load and shared by every use of applyThreadPoolTransformer. A fixed
     * pool keeps five threads and queues further tasks, so at most five such sources are
     * subscribing at once.
     */
    private static final Scheduler THREAD_POOL_SCHEDULER = Schedulers.from(Executors.newFixedThreadPool(5));



    /**
     * Same operator chain as applySchedulers, typed for BaseResult streams so a BaseSubscriber
     * can be attached.
     */
    public static <T> Observable.Transformer<BaseResult<T>, BaseResult<T>> applyBaseResultTransformer() {
        return new Observable.Transformer<BaseResult<T>, BaseResult<T>>() {
            @Override
            public Observable<BaseResult<T>> call(Observable<BaseResult<T>> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());

            }
        };
    }

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {

                // Subscription and unsubscription of the source run on the IO scheduler, while
                // items, errors and completion are delivered on the main thread.
                return observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());

            }
        };
    }

    public static <T> Observable.Transformer<T, T> applyLoadingTransformer(final Dialog loadingDialog) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {

                // The subscribeOn(io) nearest the source decides where the source runs, while the
                // later subscribeOn(mainThread) decides where doOnSubscribe runs. The dialog is
                // therefore shown on the main thread before the IO work starts, and a null dialog
                // is skipped.
                return observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                               if(loadingDialog != null)loadingDialog.show();
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread());

            }
        };
    }

    /**
     * Same shape as applySchedulers, except that the source is subscribed on the shared pool
     * instead of the IO scheduler; unsubscription still uses IO.
     */
    public static <T> Observable.Transformer<T,T> applyThreadPoolTransformer(){

        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // A single five-thread pool is shared by every application of this transformer.
                return observable.subscribeOn(THREAD_POOL_SCHEDULER)
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };

    }

}
