/*
 * Keeps a progress value in [0, 1] and draws a track, the filled part and a thumb from it.
 * Touch-down and move events map the x position to progress through updateProgress, as does
 * setProgress. updateProgress clamps the value, redraws and notifies the listener with a flag
 * saying whether a drag caused it.
 */
package com.obdetix.jiazhangbiji.multimedia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Intensity slider from 0 to 1: a track, the filled part and a thumb. Dragging reports changes as
 * from the user; setProgress reports them as not.
 */
public class ProgressBar extends View {

    public interface OnProgressChangedListener {
        void onProgressChanged(ProgressBar progressBar, float progress, boolean isFromUser);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Always kept within [0, 1] by updateProgress.
     */
    private float progress;
    private OnProgressChangedListener listener;

    public ProgressBar(Context context) {
        this(context, null);
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#66FFFFFF"));
        fillPaint.setColor(Color.WHITE);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        updateProgress(progress, false);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    private void updateProgress(float value, boolean fromUser) {
        // Clamps out-of-range input: a setProgress(1.4) call stores 1.0, and a drag left of the
        // track stores 0.
        progress = Math.max(0f, Math.min(1f, value));
        invalidate();
        // The listener fires on every update, even when the clamped value equals the old one.
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
    }

    /**
     * The thumb fills the view's height, so the track is inset by this radius at both ends.
     */
    private float thumbRadius() {
        return getHeight() / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float r = thumbRadius();
                // Usable width between the two thumb centres. With width 300 and height 40, r is
                // 20 and width is 260, so a touch at x = 150 gives (150 - 20) / 260 = 0.5.
                float width = getWidth() - 2 * r;
                // A view no wider than its height would divide by zero or a negative number, so
                // progress is left unchanged there. The touch is still consumed.
                if (width > 0) {
                    updateProgress((event.getX() - r) / width, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = thumbRadius();
        float cy = getHeight() / 2f;
        // The track's full thickness is r / 2, a quarter of the thumb's diameter.
        float trackHalf = r / 4f;
        // Mirrors the touch mapping, so the thumb centre sits under the finger.
        float x = r + (getWidth() - 2 * r) * progress;
        canvas.drawRect(r, cy - trackHalf, getWidth() - r, cy + trackHalf, trackPaint);
        canvas.drawRect(r, cy - trackHalf, x, cy + trackHalf, fillPaint);
        canvas.drawCircle(x, cy, r, fillPaint);
    }
}
