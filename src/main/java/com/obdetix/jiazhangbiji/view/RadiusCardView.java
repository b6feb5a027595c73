/*
 * A CardView whose corners can each take a different radius read from styled attributes. The
 * constructor turns off CardView's uniform radius and background, and onDraw then clips the canvas
 * to a rounded rectangle built from the four radii before the card draws itself.
 */
package com.obdetix.jiazhangbiji.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.obdetix.jiazhangbiji.R;

public class RadiusCardView extends CardView {

    private float cornerTopLeft;
    private float cornerTopRight;
    private float cornerBottomRight;
    private float cornerBottomLeft;

    public RadiusCardView(Context context) {
        this(context, null);
    }

    public RadiusCardView(Context context, AttributeSet attrs) {
        // Uses the material card style attribute as the default style when inflated from XML.
        this(context, attrs, R.attr.materialCardViewStyle);
    }

    public RadiusCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Zeroing the built-in radius leaves the clip path as the only thing that rounds the
        // corners.
        setRadius(0);
        //读取四个角的圆角半径
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadiusCardView);
        // Attribute indices map as 2 top-left, 3 top-right, 1 bottom-right and 0 bottom-left; a
        // missing value gives a square corner.
        cornerTopLeft = typedArray.getDimension(2, 0);
        cornerTopRight = typedArray.getDimension(3, 0);
        cornerBottomRight = typedArray.getDimension(1, 0);
        cornerBottomLeft = typedArray.getDimension(0, 0);
        typedArray.recycle();
        // An empty ColorDrawable replaces the card's own background so nothing is painted outside
        // the clip.
        setBackground(new ColorDrawable());
    }


    private RectF getRectF() {
        Rect rect = new Rect();
        // The drawing rect includes scroll offsets, so the clip follows the visible area.
        getDrawingRect(rect);
        return new RectF(rect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        RectF rectF = getRectF();
        // addRoundRect takes x and y radius pairs clockwise from top-left; equal pairs give
        // circular corners, e.g. a top-left of 16px sets indices 0 and 1 to 16.
        float[] floats = new float[8];
        //topLeft Y 左上
        floats[1] = floats[0] = cornerTopLeft;
        //topRight Y 右上
        floats[3] = floats[2] = cornerTopRight;
        //bottomRight Y 右下
        floats[5] = floats[4] = cornerBottomRight;
        //bottomLeft Y bottomLeft 左下
        floats[7] = floats[6] = cornerBottomLeft;
        path.addRoundRect(rectF, floats, Path.Direction.CW);
        // Clipping must happen before super.onDraw so the card's own drawing stays inside the
        // rounded shape.
        canvas.clipPath(path, Region.Op.INTERSECT);
        super.onDraw(canvas);
    }
}
