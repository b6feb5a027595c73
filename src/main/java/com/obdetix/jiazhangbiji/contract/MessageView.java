/*
 * View contract that receives one message string to show.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;

public interface MessageView extends BaseView {

    public void showMessage(String message);

}
