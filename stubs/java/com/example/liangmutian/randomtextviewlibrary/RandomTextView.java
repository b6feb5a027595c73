// Stand-in for liangmutian RandomTextView (com.example.liangmutian.randomtextviewlibrary, not
// served): a TextView whose number the real view rolls in digit by digit; here start() shows the
// number at once. Only the members the app calls.
package com.example.liangmutian.randomtextviewlibrary;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RandomTextView extends AppCompatTextView {

    /** How the digits are staggered while rolling (0: all together). */
    private int pianyilian;

    public RandomTextView(Context context) {
        super(context);
    }

    public RandomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RandomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPianyilian(int pianyilian) {
        this.pianyilian = pianyilian;
    }

    /** Shows the number set with setText; there is no rolling to run. */
    public void start() {
        invalidate();
    }
}
