/*
 * View contract for user search results, with a refresh flag and a loading-finished call.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.BeanSearchUser;

public interface SearchUserView extends BaseView {


    void showSearchUsers(BeanSearchUser bean, boolean refresh);

    void finishLoading();
}
