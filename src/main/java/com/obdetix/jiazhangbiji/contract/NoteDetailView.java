package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.NoteDetailsBean;

/**
 * Note detail contract: the loaded note, then one layout call for its type. The two sized layouts
 * get the display height of the pictures or the video.
 */
public interface NoteDetailView extends BaseView {

    void onNoteLoaded(NoteDetailsBean bean);

    void showPicNote(NoteDetailsBean bean);

    void showPicNoteWithHeight(NoteDetailsBean bean, int imgHeight);

    void showVideoNote(NoteDetailsBean bean, int imgHeight);
}
