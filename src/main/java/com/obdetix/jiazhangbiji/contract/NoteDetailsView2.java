/*
 * Callbacks for a note details screen, one for each outcome of an action on a note: load, comment
 * added or deleted, delete, update, top, refresh, follow, favorite and unfavorite, collect, like
 * change, unlike, report, block and share. Each gets the note's NoteDetailsBean, and two more
 * calls show and hide a loading state.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.NoteDetailsBean;

/**
 * Note details contract. Every callback gets the whole NoteDetailsBean; the two layout calls also
 * get the display height.
 */
public interface NoteDetailsView2 extends BaseView {

    void onNoteLoaded(NoteDetailsBean bean);

    void onNoteCommentAdded(NoteDetailsBean bean);

    void onNoteDeleted(NoteDetailsBean bean);

    void onNoteUpdated(NoteDetailsBean bean);

    void onNoteTopped(NoteDetailsBean bean);

    void onNoteRefreshed(NoteDetailsBean bean);

    void onNoteFollowed(NoteDetailsBean bean);

    void onNoteFavorited(NoteDetailsBean bean);

    void onNoteUnfavorited(NoteDetailsBean bean);

    void onNoteCollected(NoteDetailsBean bean);

    /**
     * Also takes an int position besides the bean.
     */
    void onNoteCommentDeleted(NoteDetailsBean bean, int position);

    void onNoteUnliked(NoteDetailsBean bean);

    /**
     * Also takes an int position besides the bean.
     */
    void onNoteLikeChanged(NoteDetailsBean bean, int position);

    void onNoteReported(NoteDetailsBean bean);

    void onNoteBlocked(NoteDetailsBean bean);

    void onNoteShared(NoteDetailsBean bean);

    void showLoading();

    void hideLoading();
}
