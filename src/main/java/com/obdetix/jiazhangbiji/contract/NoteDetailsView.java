package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.NoteDetailsBean;

/**
 * Note details contract. Each update passes the whole NoteDetailsBean; the layout calls for video
 * and picture notes also pass the display height.
 */
public interface NoteDetailsView extends BaseView {
    void showNoteDetails(NoteDetailsBean bean);

    void showLoading();

    void hideLoading();

    void showVideoNote(NoteDetailsBean bean, int imgHeight);

    void showCollectState(NoteDetailsBean bean);

    void showPicNote(NoteDetailsBean bean);

    void showShareState(NoteDetailsBean bean);

    void showPicNoteWithHeight(NoteDetailsBean bean, int imgHeight);
}
