package com.obdetix.jiazhangbiji.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical index bar of section letters. Touching or dragging over it reports the letter under
 * the finger together with the list position that section starts at.
 */
public class SlideBar extends View {

    private final List<SlideBarItem> letters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangeListenner listener;
    private int touchedIndex = -1;

    public SlideBar(Context context) {
        this(context, null);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLetters(List<SlideBarItem> items) {
        letters.clear();
        letters.addAll(items);
        requestLayout();
        invalidate();
    }

    public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListenner listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return paint.getFontSpacing() * 1.4f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (paint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) (itemHeight() * letters.size()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = itemHeight();
        // The letters are centred as a block in the bar's height.
        float top = (getHeight() - h * letters.size()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == touchedIndex ? 0xFF1F9AFF : Color.parseColor("#666666"));
            float centerY = top + h * i + h / 2f;
            canvas.drawText(letters.get(i).letter, getWidth() / 2f, centerY - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return false;
        }
        float h = itemHeight();
        float top = (getHeight() - h * letters.size()) / 2f;
        int index = (int) ((event.getY() - top) / h);
        index = Math.max(0, Math.min(letters.size() - 1, index));
        int action = event.getActionMasked();
        boolean finished = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        // Each letter is reported once while the finger stays on it, and once more on release.
        if (index != touchedIndex || finished) {
            touchedIndex = finished ? -1 : index;
            if (listener != null) {
                listener.onTouchLetterChange(finished, letters.get(index));
            }
            invalidate();
        }
        return true;
    }

    /**
     * One section of the index: its letter and the list position the section starts at.
     */
    public static class SlideBarItem {
        public String letter;
        public int position;
    }

    public interface OnTouchLetterChangeListenner {
        void onTouchLetterChange(boolean touchFinished, SlideBarItem item);
    }
}
