/*
 * View contract for SMS requests: a BeanPhoneSms result or an error message string.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.BeanPhoneSms;

public interface PhoneSmsView extends BaseView {

    public void showSmsResult(BeanPhoneSms bean);

    public void showPhoneError(String msg);

}
