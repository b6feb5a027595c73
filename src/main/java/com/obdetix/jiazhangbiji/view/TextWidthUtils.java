package com.obdetix.jiazhangbiji.view;

import android.graphics.Paint;

/**
 * Text measuring for views that lay out text by hand.
 */
public class TextWidthUtils {

    /**
     * Width in px of text drawn with paint, rounded up.
     */
    public static int measureTextWidth(Paint paint, String text) {
        return (int) Math.ceil(paint.measureText(text));
    }
}
