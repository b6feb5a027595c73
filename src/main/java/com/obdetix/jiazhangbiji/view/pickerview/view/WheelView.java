/*
 * Draws a scrollable column of adapter items and tracks its position as one float, scrollY,
 * measured from item 0 at the centre. Drags go through a GestureDetector into scrollBy. Flings run
 * in an OverScroller that computeScroll drains frame by frame. snapToNearest glides to the nearest
 * whole item, then sets currentIndex and calls the listener. setCurrentItem and the size setters
 * rewrite scrollY directly without telling the listener, and onDraw derives every visible row from
 * scrollY, wrapping indices when the wheel is cyclic.
 */
package com.obdetix.jiazhangbiji.view.pickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.obdetix.jiazhangbiji.view.wheel.adapter.ListWheelAdapter;
import com.obdetix.jiazhangbiji.view.wheel.listener.WheelItemSelectedListener;

/**
 * Vertical wheel of text items. Dragging or flinging scrolls it; when it comes to rest it snaps to
 * the nearest item and reports that index to the item-selected listener.
 */
public class WheelView extends View {

    public enum DividerType {
        FILL, WRAP, CIRCLE
    }

    private ListWheelAdapter<?> adapter;
    private WheelItemSelectedListener onItemSelectedListener;
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;

    private int textColorOut = 0xFFa8a8a8;
    private int textColorCenter = 0xFF2a2a2a;
    private int dividerColor = 0xFFd5d5d5;
    private DividerType dividerType = DividerType.FILL;
    private float lineSpacingMultiplier = 1.6f;
    private int itemsVisible = 7;
    private boolean cyclic = true;
    private boolean centerLabelOnly = true;
    private boolean alphaGradient = false;
    private boolean isOptions = false;
    private String label;
    private int textXOffset;

    /**
     * Index of the centred item as last settled or set. Only snapToNearest and setCurrentItem
     * change it, so it lags behind while the wheel is still moving.
     */
    private int currentIndex;
    /**
     * Scroll distance in px from item 0 at the centre; the item at the centre is
     * round(scrollY / itemHeight).
     */
    private float scrollY;
    /**
     * The last OverScroller y already applied. Flings and snap glides both start at 0, so
     * computeScroll adds only the change since the previous frame.
     */
    private int lastFlingY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        setTextSize(18);
        setTypeface(Typeface.MONOSPACE);
        paintDivider.setStrokeWidth(1f);
        paintOuter.setColor(textColorOut);
        paintCenter.setColor(textColorCenter);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops any running fling or snap glide, so the finger takes over from
                // wherever the wheel is.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up; that raises scrollY and brings
                // later items to the centre.
                scrollBy(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastFlingY = 0;
                // Velocity is negated to match onScroll's sign. The bounds are open because
                // scrollBy already clamps non-cyclic wheels.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    /**
     * Row height comes from the centre paint's font: text 30 px tall with the 1.6 multiplier gives
     * 48 px rows. Both paints always get the same text size, so the centre paint stands for both.
     */
    private float itemHeight() {
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        return (fm.descent - fm.ascent) * lineSpacingMultiplier;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void scrollBy(float dy) {
        scrollY += dy;
        if (!cyclic) {
            // A non-cyclic wheel stops with item 0 or the last item at the centre; with 10 items
            // and 48 px rows, scrollY stays within 0..432.
            float max = Math.max(0, count() - 1) * itemHeight();
            scrollY = Math.max(0, Math.min(max, scrollY));
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty wheel ignores touches, so they go to the parent.
        if (count() == 0) {
            return false;
        }
        // Stops a scrolling parent from taking over the drag midway.
        getParent().requestDisallowInterceptTouchEvent(true);
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A plain drag ends with no fling running, so it snaps here; after a fling, computeScroll
        // snaps once the scroller stops.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            snapToNearest();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Runs each frame after postInvalidateOnAnimation and applies the scroller's step to
        // scrollY as a delta.
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollBy(y - lastFlingY);
            lastFlingY = y;
            if (scroller.isFinished()) {
                snapToNearest();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    /**
     * Glides to the item nearest the centre, then reports it.
     */
    private void snapToNearest() {
        float h = itemHeight();
        // Example: scrollY 100 with 48 px rows gives target 2 and dy -4, so a 200 ms glide starts.
        // When the glide ends, computeScroll calls back here, dy is now under 1 px, and the item
        // is reported.
        int target = Math.round(scrollY / h);
        float dy = target * h - scrollY;
        lastFlingY = 0;
        if (Math.abs(dy) >= 1) {
            scroller.startScroll(0, 0, 0, Math.round(dy), 200);
            postInvalidateOnAnimation();
            return;
        }
        // Drops the sub-pixel remainder so the item is drawn exactly centred.
        scrollY = target * h;
        int n = count();
        // Wraps the slot of a cyclic wheel into the list: with 12 items, slot -1 gives 11 and slot
        // 13 gives 1.
        int index = n == 0 ? 0 : ((target % n) + n) % n;
        currentIndex = index;
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(currentIndex);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for itemsVisible rows, for example 7 rows of 48 px, which is 336 px, unless the
        // parent's spec sets otherwise.
        int height = (int) (itemHeight() * itemsVisible);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private String textAt(int index) {
        Object item = adapter.getItem(index);
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = count();
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float top = centerY - h / 2f;
        float bottom = centerY + h / 2f;
        drawDividers(canvas, top, bottom);
        if (n == 0) {
            return;
        }
        // slotOffset lies within half a row either way, so rows are drawn at whole-row steps
        // shifted by that amount.
        int centerSlot = Math.round(scrollY / h);
        float slotOffset = scrollY - centerSlot * h;
        // Adds one extra row on each side: with 7 visible rows the loop covers 9 slots, so rows
        // sliding in at the edges are drawn too.
        int half = itemsVisible / 2 + 1;
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        for (int i = -half; i <= half; i++) {
            int slot = centerSlot + i;
            int index;
            if (cyclic) {
                index = ((slot % n) + n) % n;
            } else if (slot < 0 || slot >= n) {
                continue;
            } else {
                index = slot;
            }
            float itemCenter = centerY + i * h - slotOffset;
            // Only the row whose centre is within half a row of the middle gets the centre paint
            // and, by default, the label.
            boolean centre = Math.abs(itemCenter - centerY) < h / 2f;
            String text = textAt(index);
            if (label != null && (!centerLabelOnly || centre)) {
                text = text + label;
            }
            Paint paint = centre ? paintCenter : paintOuter;
            if (alphaGradient && !centre) {
                float ratio = Math.min(1f, Math.abs(itemCenter - centerY) / (getHeight() / 2f));
                // Alpha falls linearly with distance from the middle and reaches 0 at the view's
                // top or bottom edge.
                paint.setAlpha((int) (255 * (1f - ratio)));
            } else {
                // Resets to opaque because the two paints are shared by every row and would
                // otherwise keep the last alpha.
                paint.setAlpha(255);
            }
            float x = (getWidth() - paint.measureText(text)) / 2f + textXOffset;
            // ascent is negative, so this puts the middle of the glyph box on itemCenter.
            float baseline = itemCenter - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text, x, baseline, paint);
        }
    }

    private void drawDividers(Canvas canvas, float top, float bottom) {
        paintDivider.setColor(dividerColor);
        if (dividerType == DividerType.CIRCLE) {
            paintDivider.setStyle(Paint.Style.STROKE);
            // The circle's diameter is one row height, and it is centred in the view.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (bottom - top) / 2f, paintDivider);
            return;
        }
        float left = 0;
        float right = getWidth();
        if (dividerType == DividerType.WRAP && count() > 0) {
            // The WRAP lines span the centred item's text width, plus twice textXOffset and 12 px
            // more on each side.
            float w = paintCenter.measureText(textAt(currentIndex)) + 2 * textXOffset;
            left = (getWidth() - w) / 2f - 12;
            right = (getWidth() + w) / 2f + 12;
        }
        canvas.drawLine(left, top, right, top, paintDivider);
        canvas.drawLine(left, bottom, right, bottom, paintDivider);
    }

    public void setAdapter(ListWheelAdapter<?> adapter) {
        this.adapter = adapter;
        requestLayout();
        // Re-applies the current index against the new list, so it is clamped into range: a day
        // wheel on index 30 that gets a 28-item list lands on index 27.
        setCurrentItem(currentIndex);
    }

    public ListWheelAdapter<?> getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentIndex;
    }

    /**
     * Moves straight to index without telling the listener; out-of-range values are clamped.
     */
    public void setCurrentItem(int index) {
        // Stops any fling or glide, so it cannot carry the wheel off the new index and report
        // another one.
        scroller.forceFinished(true);
        int n = count();
        // An empty adapter gives index 0; otherwise the index is clamped to 0..n-1, so -5 becomes
        // 0.
        currentIndex = n == 0 ? 0 : Math.max(0, Math.min(n - 1, index));
        scrollY = currentIndex * itemHeight();
        invalidate();
    }

    public void setOnItemSelectedListener(WheelItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /**
     * Size in sp.
     */
    public void setTextSize(float size) {
        if (size > 0) {
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
            paintOuter.setTextSize(px);
            paintCenter.setTextSize(px);
            requestLayout();
            // The row height changed with the text size, so scrollY is recomputed to keep the same
            // item centred.
            scrollY = currentIndex * itemHeight();
        }
    }

    public void setTypeface(Typeface font) {
        paintOuter.setTypeface(font);
        paintCenter.setTypeface(font);
        invalidate();
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        paintOuter.setColor(textColorOut);
        invalidate();
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        paintCenter.setColor(textColorCenter);
        invalidate();
    }

    public void setTextXOffset(int textXOffset) {
        this.textXOffset = textXOffset;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    /**
     * Rounded up to an odd count, so one item sits at the centre.
     */
    public void setItemsVisibleCount(int visibleCount) {
        if (visibleCount % 2 == 0) {
            visibleCount += 1;
        }
        this.itemsVisible = visibleCount;
        requestLayout();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        if (lineSpacingMultiplier > 0) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            requestLayout();
            // The row height changed with the spacing, so scrollY is recomputed to keep the same
            // item centred.
            scrollY = currentIndex * itemHeight();
        }
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /**
     * True draws the label only beside the centre item; false beside every item.
     */
    public void setSelectionEnabled(boolean centerLabelOnly) {
        this.centerLabelOnly = centerLabelOnly;
        invalidate();
    }

    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
        invalidate();
    }

    public void setIsOptions(boolean options) {
        isOptions = options;
    }
}
