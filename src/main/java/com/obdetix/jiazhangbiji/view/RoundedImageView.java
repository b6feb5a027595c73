/*
 * Reads the corner radius and oval flag once from XML attributes, then on each draw clips the
 * image to a path built from the view's current size. With neither attribute set it draws as a
 * plain image view with no clip.
 */
package com.obdetix.jiazhangbiji.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.obdetix.jiazhangbiji.R;

/**
 * ImageView drawn inside rounded corners (riv_corner_radius), or inside a circle when riv_oval is
 * set.
 */
public class RoundedImageView extends AppCompatImageView {

    /**
     * In pixels, from getDimension; the default 0 means no rounding.
     */
    private float cornerRadius;
    private boolean oval;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        cornerRadius = typedArray.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0);
        oval = typedArray.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // When both attributes are set the oval wins and the radius is ignored.
        if (oval || cornerRadius > 0) {
            // Rebuilt on every draw from the current size, so a resize needs no extra handling;
            // the path and rect are fields to avoid allocating in onDraw.
            bounds.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            if (oval) {
                clipPath.addOval(bounds, Path.Direction.CW);
            } else {
                clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
            }
            // save and restore keep the clip from applying to later drawing on the same canvas.
            canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
