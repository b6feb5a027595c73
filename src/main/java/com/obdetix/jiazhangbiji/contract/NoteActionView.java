package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.CommonParameterBean;

/**
 * Results of the actions on a note: collect and cancel collect, follow, and delete.
 */
public interface NoteActionView extends BaseView {

    void onCollectSuccess();

    void onCollectFail();

    void onCancelCollectSuccess();

    void onCancelCollectFail();

    void onFollowResult(CommonParameterBean bean);

    void onDeleteResult(int status);
}
