/*
 * Base subscriber for screens: subclasses implement only onResult, which receives the data of a
 * successful result. Every failure is shown as a toast of the NetException message. The Context is
 * held weakly so that a pending request does not keep it reachable, and the lifecycle callbacks
 * only pass names to logCallback.
 */
package com.obdetix.jiazhangbiji.network.rx;

import android.content.Context;

import com.obdetix.jiazhangbiji.network.exception.NetException;
import com.obdetix.jiazhangbiji.utils.ToastUtils;

import java.lang.ref.WeakReference;

public abstract class ContextSubscriber<T> extends BaseSubscriber<T> {
    private WeakReference<Context> contextRef;

    public ContextSubscriber(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public abstract void onResult(T data);

    @Override
    public void onFailure(NetException e, T data) {
        this.showError(e);
    }

    @Override
    public void onSuccess(T data, String msg) {
        this.onResult(data);
    }

    @Override
    public void onTerminate() {
        this.logCallback("doOnFinish");
    }

    public void showError(NetException e) {
        if(e == null) {
            this.logCallback("doOnError");
        } else {
            this.logCallback("doOnError：Code = " + e.getCode() + " , Message = " + e.getMessage());
            this.showToast(e.getMessage());
        }
    }

    protected void showToast(String message) {
        if(this.contextRef != null) {
            // get() can return null once the context has been collected; the reference object
            // itself is always set by the constructor.
            ToastUtils.showToastWithContext((Context)this.contextRef.get(), message);
        }

    }

    @Override
    public void onFinish() {
        this.logCallback("doOnCompleted");
    }

    @Override
    public void onBegin() {
        this.logCallback("doOnStart");
    }

}
