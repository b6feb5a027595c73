/*
 * A GLSurfaceView whose measured height is half the width it is offered.
 */
package com.obdetix.jiazhangbiji.multimedia.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 高度固定为宽度一半的GLSurfaceView
 */

public class HorizontalGLSurfaceView extends GLSurfaceView {
    private static final String TAG = "SquareGLSurfaceView";

    public HorizontalGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measures first and its result is then overridden; a 1080 px width spec
        // gives 1080 × 540, and an odd 1081 px also gives 540 through integer division.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int specWidth = View.MeasureSpec.getSize(widthMeasureSpec);

        setMeasuredDimension(specWidth, specWidth / 2);
    }
}
