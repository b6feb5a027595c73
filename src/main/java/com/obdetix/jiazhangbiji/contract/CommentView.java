/*
 * View contract that receives a single CommentBean to show after loading.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.CommentBean;

public interface CommentView extends BaseView {

    void showComment(CommentBean commentBean);
}
