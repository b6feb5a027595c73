package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.BeanToken;

/**
 * Account contract: the token from a login, and the true or false outcome of a register.
 */
public interface TokenView2 extends BaseView {

    void onTokenLoaded(BeanToken token);

    void onTokenValidated(boolean result);
}
