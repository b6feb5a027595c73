/*
 * An AppCompat autocomplete text field whose constructors and overrides all pass straight to the
 * superclass, so it behaves exactly like AppCompatAutoCompleteTextView.
 */
package com.obdetix.jiazhangbiji.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class JZBJAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    public JZBJAutoCompleteTextView(@NonNull Context context) {
        super(context);
    }

    public JZBJAutoCompleteTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public JZBJAutoCompleteTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public boolean enoughToFilter() {

        return super.enoughToFilter();
    }
}
