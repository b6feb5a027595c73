/*
 * View contract that receives the BeanToken returned by a token refresh.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.BeanToken;

public interface RefreshTokenView extends BaseView {

    void showRefreshToken(BeanToken bean);

}
