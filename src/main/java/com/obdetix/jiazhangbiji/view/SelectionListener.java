package com.obdetix.jiazhangbiji.view;

/**
 * Told the new selection whenever the cursor or selection of a NoteContentEditText moves.
 */
public interface SelectionListener {
    void onSelectionChanged(int selStart, int selEnd);
}
