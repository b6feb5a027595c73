package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.TextRiskBean;

/**
 * Text risk check contract: the check result, and a check still pending.
 */
public interface TextRiskView extends BaseView {

    void onTextRiskChecked(TextRiskBean textRiskBean);

    void onTextRiskPending();
}
