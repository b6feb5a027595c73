/*
 * A praise icon view that draws one of two bitmaps and animates a press. The constructor reads
 * optional drawables and offsets from the JZBJPraiseView styleable. onAttachedToWindow turns them
 * into bitmaps or falls back to built-in icons. onMeasure sizes the view to the normal bitmap plus
 * the offsets, and onDraw picks the bitmap from the pressed flag. animatePress drives the float
 * fields through ObjectAnimator, which finds the public setters by property name, and each setter
 * invalidates the view to redraw it. The bitmaps exist only between attach and detach, so
 * measuring and drawing depend on the view being attached.
 */
package com.obdetix.jiazhangbiji.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;

/**
 * 点赞
 */
public class JZBJPraiseView extends View {
    /**
     * Duration in milliseconds for the hand bounce only. The other animators in the press set keep
     * ObjectAnimator's default duration.
     */
    private int duration = 250;

    public boolean pressed = false;
    /**
     * Starts at 1 so the icon draws at full size before any animation runs.
     */
    private float handScale = 1;
    private float shingScale;
    private float shingAlpha;

    private float textAlpha;
    private float textTranslate;
    private float shingCircleAlpha;

    private boolean customSizeSet;
    private int customWidth;
    private int customHeight;

    private Drawable normalDrawable, pressDrawable;

    private Bitmap normalBitmap;
    private Bitmap pressBitmap;


    private Paint strokePaint;
    private float shingCircleScale;
    private int strokeAlpha;

    private Context context;
    private float paddingX;
    private float paddingY;
    private boolean drawnOnce;
    private Paint paint;

    /**
     * 调整大小
     *
     * @param sw
     * @param dw
     */
    private Bitmap decodeScaledBitmap(int sw, int dw, int resourceId) {
        Resources resources = getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resourceId);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();


        Matrix matrix = new Matrix();
        float scaleWidth = ((float) sw) / width;
        float scaleHeight = ((float) dw) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        int resultWidth = resultBitmap.getWidth();
        int resultHeight = resultBitmap.getHeight();
        return resultBitmap;
    }

    /**
     * Rasterises the drawable at its intrinsic size. It uses ARGB_8888 when the drawable is not
     * opaque, to keep transparency, and RGB_565 otherwise.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private void initPaints() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.RED);
        strokePaint.setStyle(Paint.Style.STROKE);
        // A 2dp red stroke with a 1dp red shadow offset 1dp right and down.
        strokePaint.setStrokeWidth(DisplayUtils.dpToPxSystem(2f));
        strokePaint.setShadowLayer(DisplayUtils.dpToPxSystem(1f), DisplayUtils.dpToPxSystem(1f), DisplayUtils.dpToPxSystem(1f), Color.RED);
    }

    /**
     * The pressed flag changes at once, so the next draw already shows the new bitmap. With anim
     * false no animator starts, and the scale and glow fields keep their last values.
     */
    public void animatePress(boolean pressed, boolean anim) {
        this.pressed = pressed;
        if (pressed) {
            // Keyframes 1, 0.8, 1 shrink the hand and spring it back within the duration.
            ObjectAnimator oahand = ObjectAnimator.ofFloat(this, "handScale", 1, 0.8f, 1);
            oahand.setDuration(duration);

            ObjectAnimator oash = ObjectAnimator.ofFloat(this, "shingAlpha", 0, 1);
            ObjectAnimator oast = ObjectAnimator.ofFloat(this, "shingScale", 0, 1f);

            ObjectAnimator osc = ObjectAnimator.ofFloat(this, "shingCircleScale", 0.6f, 1);
            ObjectAnimator osa = ObjectAnimator.ofFloat(this, "shingCircleAlpha", 0.3f, 0);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(oahand, oash, oast, osc, osa);
            if (anim) {
                set.start();
            }
        } else {
            ObjectAnimator oahand = ObjectAnimator.ofFloat(this, "handScale", 1, 0.8f, 1);
            oahand.setDuration(duration);
            if (anim) {
                oahand.start();
            }
            // Releasing clears the glow immediately, whether or not anim is true.
            setShingAlpha(0);
        }
    }

    public void setCustomSize(int width, int height) {
        customWidth = width;
        customHeight = height;
        customSizeSet = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Resources resources = getResources();
        // Both custom drawables must be set. If either is missing, both built-in icons are used,
        // so the normal and pressed images stay a matching pair.
        if (pressDrawable != null && normalDrawable != null) {
            normalBitmap = drawableToBitmap(normalDrawable);
            pressBitmap = drawableToBitmap(pressDrawable);
        } else {
            normalBitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_praise_normal);
            pressBitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_praise_press);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both bitmaps are recycled here and created again on the next attach.
        normalBitmap.recycle();
        pressBitmap.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        int cy = h / 2;
        Bitmap bitmap = pressed ? pressBitmap : normalBitmap;
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int bx = 0;
        // Centres the bitmap vertically; for example h 60 and bh 40 give by 10. The bitmap is
        // drawn at x = paddingX, while the scale pivot is bw / 2 measured from 0.
        int by = (h - bh) / 2;
        canvas.save();
        canvas.scale(handScale, handScale, bx + bw / 2, cy);
        canvas.drawBitmap(bitmap, paddingX, by, paint);
        canvas.restore();

        // Maps shingAlpha from 0..1 to 0..255 on the shared paint. It is reset to 255 afterwards
        // so the next frame's bitmap draws opaque.
        paint.setAlpha((int) (shingAlpha * 255));

        canvas.save();
        canvas.scale(shingScale, shingScale, bx + bw / 2, by);

        canvas.restore();
        paint.setAlpha(255);
        if (!pressed && !drawnOnce) {
            drawnOnce = true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is exact whatever the parent asks. Example: a 48x48 bitmap with paddingX 8 and
        // paddingY 4 measures 56x52. The int casts drop fractional offsets.
        int h = (int) (normalBitmap.getHeight() + paddingY);
        super.onMeasure(MeasureSpec.makeMeasureSpec((int) (normalBitmap.getWidth() + paddingX), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    public void setHandScale(float handScale) {
        this.handScale = handScale;
        invalidate();
    }

    public void setShingAlpha(float shingAlpha) {
        this.shingAlpha = shingAlpha;
        invalidate();
    }

    public void setShingCircleAlpha(float shingCircleAlpha) {
        this.shingCircleAlpha = shingCircleAlpha;
        invalidate();
    }

    public void setShingCircleScale(float shingCircleScale) {
        this.shingCircleScale = shingCircleScale;
        invalidate();
    }

    @Keep
    public void setShingScale(float shingScale) {
        this.shingScale = shingScale;
        invalidate();
    }

    public void setTextAlpha(float textAlpha) {
        this.textAlpha = textAlpha;
        invalidate();
    }

    public void setTextTranslate(float textTranslate) {
        this.textTranslate = textTranslate;
        invalidate();
    }

    /**
     * Delegates to the three-argument constructor, which already stores the context.
     */
    public JZBJPraiseView(Context context) {
        this(context, null);
        this.context = context;
    }

    public JZBJPraiseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    @SuppressLint("ResourceType")
    public JZBJPraiseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Indices are positions in the styleable array. 0 and 1 are the x and y offsets,
        // defaulting to 0. 2 and 3 are the normal and pressed drawables, which may be null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.JZBJPraiseView, defStyleAttr, 0);
        normalDrawable = typedArray.getDrawable(2);
        pressDrawable = typedArray.getDrawable(3);
        paddingX = typedArray.getDimension(0, 0f);
        paddingY = typedArray.getDimension(1, 0f);
        typedArray.recycle();
        initPaints();
    }
}
