/*
 * View contract with separate callbacks for a normal and a forced update, both taking a
 * VersionUpdateBean.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.VersionUpdateBean;

public interface VersionUpdateView extends BaseView {
    public void showVersionUpdate(VersionUpdateBean bean);

    public void showForceUpdate(VersionUpdateBean bean);


}
