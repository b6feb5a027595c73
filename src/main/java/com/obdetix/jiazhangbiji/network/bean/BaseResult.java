package com.obdetix.jiazhangbiji.network.bean;

/**
 * The envelope of every API answer: {"code": .., "msg": .., "data": ..}. code equals
 * StatusCode.ApiCode.SUCCESS when the request succeeded; data holds the payload.
 */
public class BaseResult<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
