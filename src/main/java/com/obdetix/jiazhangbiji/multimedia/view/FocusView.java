/*
 * focusAt stores the tapped point, draws the ring and schedules hideRunnable one second later.
 * reset and release cancel that schedule, and onDraw paints the ring only while showing is true.
 */
package com.obdetix.jiazhangbiji.multimedia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the tap-to-focus ring over the camera preview. The ring shows at the tapped point and
 * fades out after a second.
 */
public class FocusView extends View {

    private static final long SHOW_MS = 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float focusX;
    private float focusY;
    private boolean showing;
    /**
     * Clears the flag and redraws, which is what makes the ring vanish.
     */
    private final Runnable hideRunnable = () -> {
        showing = false;
        invalidate();
    };

    public FocusView(Context context) {
        this(context, null);
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // Sets the stroke to 1.5 dp in pixels: on a display with density 3 it is 4.5 px.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 1.5f);
    }

    /**
     * Hides the ring and drops a pending fade.
     */
    public void reset() {
        removeCallbacks(hideRunnable);
        showing = false;
        invalidate();
    }

    public void focusAt(float x, float y) {
        focusX = x;
        focusY = y;
        showing = true;
        invalidate();
        // Cancels any pending hide before posting a new one, so each tap restarts the full second
        // instead of being cut short by an earlier tap's timer.
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, SHOW_MS);
    }

    /**
     * Drops only the pending hide. The ring stays drawn if it is already showing.
     */
    public void release() {
        removeCallbacks(hideRunnable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showing) {
            // The radius is 36 dp, so at density 3 it is 108 px.
            canvas.drawCircle(focusX, focusY, getResources().getDisplayMetrics().density * 36, paint);
        }
    }
}
