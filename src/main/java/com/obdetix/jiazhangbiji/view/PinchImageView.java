/*
 * Keeps three matrices: baseMatrix fits the drawable centered in the view, userMatrix holds the
 * user's zoom and pan, and drawMatrix is their product handed to the ImageView. Gesture callbacks
 * change only userMatrix and then call apply, which centers or pins the mapped image to the view's
 * edges and writes that correction back into userMatrix, so the next gesture starts from the
 * corrected state. fit resets both matrices on a new size or drawable. onTouchEvent feeds every
 * event to both detectors and claims the whole stream.
 */
package com.obdetix.jiazhangbiji.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Picture viewer: the image starts fitted to the view, two fingers zoom it (1x to 4x), one finger
 * pans a zoomed image, and a double tap toggles between fitted and 2x. A single tap is a click.
 */
public class PinchImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix userMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentScale();
                // Clamps each step so the zoom stays within 1 to MAX_SCALE: at scale 3 a factor of
                // 1.5 would give 4.5, so it is cut to 4/3 and lands on 4; at scale 1 a factor of
                // 0.8 is raised to 1.
                float factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, detector.getScaleFactor()));
                // Scaling about the focus point keeps the spot between the fingers still on
                // screen.
                userMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At 1x the fitted image is not panned; true is still returned so the detector
                // keeps the gesture.
                if (currentScale() > 1f) {
                    userMatrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Above 1x zoom and pan are dropped back to the fit; otherwise it zooms 2x about
                // the tapped point, and apply then pulls the image back if that leaves a gap at an
                // edge.
                if (currentScale() > 1f) {
                    userMatrix.reset();
                } else {
                    userMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                apply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    /**
     * Reads userMatrix alone, so 1 means fitted whatever baseMatrix scales by; only equal X and Y
     * scaling and translations are posted, so the X scale stands for both.
     */
    private float currentScale() {
        float[] values = new float[9];
        userMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Recomputes the fit whenever the size or the picture changes, dropping any zoom.
     */
    private void fit() {
        Drawable drawable = getDrawable();
        userMatrix.reset();
        baseMatrix.reset();
        // No drawable, a view not yet laid out, or a drawable without a positive intrinsic width
        // leaves baseMatrix as identity.
        if (drawable != null && getWidth() > 0 && drawable.getIntrinsicWidth() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        // Called even without a fit so the image matrix reflects the reset.
        apply();
    }

    /**
     * Keeps a zoomed picture from being dragged away from the view's edges.
     */
    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(userMatrix);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = 0;
            float dy = 0;
            // Example with a view 1000 wide: a mapped width of 800 at left 0 fits, so dx = (1000 -
            // 800) / 2 - 0 = 100 centers it; a mapped width of 2000 at left 50 gives dx = -50,
            // pinning the left edge to 0. The vertical case below works the same way.
            if (rect.width() <= getWidth()) {
                dx = (getWidth() - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < getWidth()) {
                dx = getWidth() - rect.right;
            }
            if (rect.height() <= getHeight()) {
                dy = (getHeight() - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < getHeight()) {
                dy = getHeight() - rect.bottom;
            }
            // Posted to userMatrix as well so the clamped position becomes the base of the next
            // gesture; otherwise a drag past the edge would add up unseen.
            userMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor can set a picture before the matrices exist.
        if (userMatrix != null) {
            fit();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any zoom is lost on a size change because the fit is recomputed for the new size.
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, keep the pager from taking the drag.
        if (getParent() != null) {
            // Re-evaluated on every event: at 1x with one finger the parent may intercept again
            // and take a horizontal drag.
            getParent().requestDisallowInterceptTouchEvent(currentScale() > 1f || event.getPointerCount() > 1);
        }
        // Returning true keeps the rest of the gesture, including the up event that the tap and
        // double tap detection need.
        return true;
    }
}
