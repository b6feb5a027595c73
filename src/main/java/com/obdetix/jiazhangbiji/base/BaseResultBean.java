package com.obdetix.jiazhangbiji.base;

import com.obdetix.jiazhangbiji.network.bean.BaseResult;

/**
 * What ApiService returns: the API envelope (code, msg, data), so the streams can be composed
 * with RxSchedulers.applyBaseResultTransformer and subscribed with a BaseSubscriber.
 */
public class BaseResultBean<T> extends BaseResult<T> {
}
