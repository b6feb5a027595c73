// Stand-in for liangmutian's RandomTextView (com.example.liangmutian.randomtextviewlibrary, library
// not served): a TextView whose number rolls up to the text that was set when start() is called;
// setPianyilian lengthens the roll by that many steps (0: the plain roll).
package com.example.liangmutian.randomtextviewlibrary;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RandomTextView extends AppCompatTextView {

    private static final long DURATION = 800L;

    private int pianyilian;
    private ValueAnimator animator;
    private long rollTarget;

    public RandomTextView(Context context) {
        super(context);
    }

    public RandomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPianyilian(int pianyilian) {
        this.pianyilian = pianyilian;
    }

    /**
     * Rolls the shown number from 0 up to the number currently set as text; text that is not a
     * whole number is left as it is.
     */
    public void start() {
        // A roll still running shows an intermediate number: it rolls again to its own target.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            setText(String.valueOf(rollTarget));
        }
        final String target = getText().toString();
        final long value;
        try {
            value = Long.parseLong(target.trim());
        } catch (NumberFormatException e) {
            return;
        }
        rollTarget = value;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION + Math.max(0, pianyilian) * 100L);
        animator.addUpdateListener(a -> setText(String.valueOf((long) (value * (float) a.getAnimatedValue()))));
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.end();
        }
    }
}
