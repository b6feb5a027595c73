/*
 * View contract for comment lists: separate first-page and more-pages calls, a total count and
 * loading toggles.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.CommentListBean;

public interface CommentListView extends BaseView {

    void showCommentList(CommentListBean bean);

    void showLoading();

    void hideLoading();

    void showCommentTotal(int commentCount);

    void showMoreComments(CommentListBean bean);
}
