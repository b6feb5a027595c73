/*
 * Callback contract for one request: BaseSubscriber calls onBegin at start, onSuccess or onFailure
 * per result, and onFinish only on normal completion.
 */
package com.obdetix.jiazhangbiji.network.callback;

import com.obdetix.jiazhangbiji.network.exception.NetException;

public interface RequestCallback<T> {

    void onBegin();         //开始请求

    void onSuccess(T data, String msg);             //请求成功(数据合法)

    void onFailure(NetException e, T data);      //请求失败(数据非法,服务器返回的错误)

    void onFinish();   //请求结束
}
