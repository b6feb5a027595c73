package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.NoteDetailsBean;

/**
 * Note details contract. Each state update passes the whole NoteDetailsBean, and count updates
 * also pass the count as an int.
 */
public interface NoteDetailsView extends BaseView {
    void showNoteDetails(NoteDetailsBean bean);

    void showLoading();

    void hideLoading();

    void showLikeCount(NoteDetailsBean bean, int count);

    void showCollectState(NoteDetailsBean bean);

    void showFollowState(NoteDetailsBean bean);

    void showShareState(NoteDetailsBean bean);

    void showCommentCount(NoteDetailsBean bean, int commentCount);
}
