/*
 * Adapts an Rx subscriber of BaseResult streams to the RequestCallback methods. onStart calls
 * onBegin, and a result with code 200 goes to onSuccess. Any other code, or a null result, becomes
 * a NetException passed to onFailure. Completion calls onFinish and then onTerminate, while an
 * error calls onFailure with null data and then onTerminate, so onFinish runs only on normal
 * completion.
 */
package com.obdetix.jiazhangbiji.network.rx;

import com.obdetix.jiazhangbiji.network.bean.BaseResult;
import com.obdetix.jiazhangbiji.network.bean.StatusCode;
import com.obdetix.jiazhangbiji.network.callback.RequestCallback;
import com.obdetix.jiazhangbiji.network.exception.NetException;
import com.obdetix.jiazhangbiji.network.exception.ServerException;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<BaseResult<T>> implements RequestCallback<T> {

    public static final String TAG = "a";

    public abstract void onTerminate();

    /**
     * Empty by default; a subclass overrides it to observe each callback name.
     */
    protected void logCallback(String methodName) {
    }

    @Override
    public void onNext(BaseResult<T> result) {
        logCallback("onNext");
        if (null != result) {
            if (StatusCode.ApiCode.SUCCESS == result.getCode()) {
                onSuccess(result.getData(), result.getMsg());
            } else {
                // Wrapping in ServerException lets handleException keep the server's values, so
                // code 500 with msg "x" becomes a NetException with code 500 and message "x".
                onFailure(NetException.handleException(new ServerException(result.getCode(), result.getMsg())), result.getData());
            }
        } else {
            onFailure(NetException.handleException(new NullPointerException()), null);
        }

    }

    @Override
    public void onCompleted() {
        logCallback("onCompleted");
        onFinish();
        onTerminate();
    }


    @Override
    public void onError(Throwable e) {
        logCallback("onError");
        onFailure(NetException.handleException(e), null);
        onTerminate();
    }

    @Override
    public void onStart() {
        logCallback("onStart");
        onBegin();
    }
}
