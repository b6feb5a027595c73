/*
 * Stores the length of each finished section in milliseconds plus the start time of an open one.
 * onDraw lays finished sections left to right, each followed by a gap, then the open section
 * measured from the clock. While a section is open, onDraw requests the next frame, so the bar
 * grows until stop is called.
 */
package com.obdetix.jiazhangbiji.multimedia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Progress of a sectioned recording against the total recording time. Each start opens a section
 * that grows with the clock until stop; the sections are drawn one after the other with a gap.
 */
public class SectionProgressBar extends View {

    private final Paint progressPaint = new Paint();
    private final Paint gapPaint = new Paint();
    /**
     * Lengths of finished sections, in milliseconds, in recording order.
     */
    private final List<Long> sections = new ArrayList<>();
    private long totalTime;
    /**
     * A value of -1 means no section is open, and any other value is an elapsedRealtime start.
     */
    private long sectionStart = -1;

    public SectionProgressBar(Context context) {
        this(context, null);
    }

    public SectionProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressPaint.setColor(Color.parseColor("#FFD000"));
        gapPaint.setColor(Color.WHITE);
    }

    public void setTotalTime(Context context, long totalTime) {
        this.totalTime = totalTime;
        invalidate();
    }

    public void start() {
        // Calls made while a section is already open are ignored, so its start time is not reset.
        if (sectionStart < 0) {
            sectionStart = SystemClock.elapsedRealtime();
            invalidate();
        }
    }

    public void stop() {
        if (sectionStart >= 0) {
            // Stores the section's length and closes it. A stop with no open section does nothing.
            sections.add(SystemClock.elapsedRealtime() - sectionStart);
            sectionStart = -1;
            invalidate();
        }
    }

    /**
     * Removes only finished sections. An open section keeps running.
     */
    public void removeLastSection() {
        if (!sections.isEmpty()) {
            sections.remove(sections.size() - 1);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (totalTime <= 0) {
            return;
        }
        // Pixels per millisecond: a 1080 px bar with 60000 ms total gives 0.018, so a 10 s section
        // is 180 px wide.
        float perMs = (float) getWidth() / totalTime;
        float gap = getResources().getDisplayMetrics().density * 2;
        float x = 0;
        for (long section : sections) {
            float end = x + section * perMs;
            canvas.drawRect(x, 0, end, getHeight(), progressPaint);
            canvas.drawRect(end, 0, end + gap, getHeight(), gapPaint);
            x = end + gap;
        }
        // A 2 dp gap is drawn after each finished section, so the open section starts past the
        // last gap.
        if (sectionStart >= 0) {
            long running = SystemClock.elapsedRealtime() - sectionStart;
            // The open section is capped at the view's right edge.
            canvas.drawRect(x, 0, Math.min(getWidth(), x + running * perMs), getHeight(), progressPaint);
            // Schedules another draw on the next frame, which keeps the open section growing. This
            // stops once stop() clears sectionStart.
            postInvalidateOnAnimation();
        }
    }
}
