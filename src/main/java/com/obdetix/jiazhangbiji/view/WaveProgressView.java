package com.obdetix.jiazhangbiji.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Achievement progress: the background shows the grey icon, and the lit drawable is drawn over it
 * up to a wavy water line that sits current percent of the way up from the bottom.
 */
public class WaveProgressView extends View {

    private Drawable litDrawable;
    private int current;
    private float wavePhase;
    private final Path wavePath = new Path();
    private final ValueAnimator waveAnimator;

    public WaveProgressView(Context context) {
        this(context, null);
    }

    public WaveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        waveAnimator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        waveAnimator.setDuration(1500);
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.setInterpolator(new LinearInterpolator());
        waveAnimator.addUpdateListener(animation -> {
            wavePhase = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    /**
     * Sets the view's height (and width, the icons being square) in dp.
     */
    public void setHeightDp(int heightDp) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, getResources().getDisplayMetrics());
        if (getLayoutParams() != null) {
            getLayoutParams().height = px;
            getLayoutParams().width = px;
            requestLayout();
        }
    }

    public void setLitDrawable(Drawable drawable) {
        this.litDrawable = drawable;
        invalidate();
    }

    public int getCurrent() {
        return current;
    }

    /**
     * Progress in percent, kept within 0 to 100.
     */
    public void setCurrent(int current) {
        this.current = Math.max(0, Math.min(100, current));
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        waveAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        waveAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (litDrawable == null || current <= 0) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        float level = h * (1f - current / 100f);
        // No wave at 100%, so a finished achievement shows fully lit.
        float amplitude = current >= 100 ? 0 : h / 30f;
        wavePath.reset();
        wavePath.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            float y = level + amplitude * (float) Math.sin(2 * Math.PI * x / w + wavePhase);
            wavePath.lineTo(x, y);
        }
        wavePath.lineTo(w, h);
        wavePath.close();
        canvas.save();
        canvas.clipPath(wavePath);
        litDrawable.setBounds(0, 0, w, h);
        litDrawable.draw(canvas);
        canvas.restore();
    }
}
