/*
 * An EditText that forwards each selection change to an optional SelectionListener after the
 * standard handling. Selection changes that occur before a listener is set, including any during
 * construction, are not forwarded.
 */
package com.obdetix.jiazhangbiji.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class NoteContentEditText extends AppCompatEditText {
    public NoteContentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (listener!=null){
            listener.onSelectionChanged(selStart,selEnd);
        }
    }
    private SelectionListener listener;

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }


}
