/*
 * Shows text cut to a set number of lines, ending in an ellipsis and a tappable expand label.
 * setMyText sets the full text, then posts truncateAndAppendExpand so that it runs once layout has
 * line counts. That method rebuilds the text with setText and append, and attaches an ExpandSpan
 * that calls the listener from setOnAllSpanClickListener. findSpanAt maps a touch point to the
 * ExpandSpan under it.
 */
package com.obdetix.jiazhangbiji.view;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.obdetix.jiazhangbiji.view.span.ExpandSpan;

public class ShowAllTextView extends AppCompatTextView {

    /**
     * Zero, or any value not below the laid-out line count, leaves the text untouched.
     */
    private int maxShowLines = 0;

    private ExpandSpan.OnExpandClickListener spanListener;

    private ClickableSpan currentSpan = null;

    private boolean expanded = false;

    private Context context;

    public ShowAllTextView(Context context) {
        super(context);
        this.context = context;
    }

    public ShowAllTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 折叠正文
     */
    private void truncateAndAppendExpand() {
        if (maxShowLines > 0 && maxShowLines < getLineCount()) {
            try {
                // This is the width the ellipsis plus the expand label need at the end of the last
                // kept line.
                int expandWidth = TextWidthUtils.measureTextWidth(getPaint(), "…" + "展开");
                int lineEnd = getLayout().getLineEnd(maxShowLines - 1);
                float right = getLayout().getLineRight(maxShowLines - 1);
                // For example, with maxShowLines 3 the last kept line is index 2. If its right
                // edge plus that width reaches the layout width, four characters are dropped
                // before its end, and the check repeats once against the new layout.
                if (right + expandWidth >= getLayout().getWidth()) { //空位不足时去掉末尾4个字符
                    setText(getText().subSequence(0, lineEnd - 4));
                    float right1 = getLayout().getLineRight(maxShowLines - 1);
                    if (right1 + expandWidth >= getLayout().getWidth()) { //这个再确认能放不才让放
                        setText(getText().subSequence(0, getLayout().getLineEnd(maxShowLines - 1) - 4));
                    }
                } else {
                    setText(getText().subSequence(0, lineEnd));
                }
                // A kept line that ends in a line break would push the ellipsis onto a new line,
                // so the trailing newline is removed first.
                if (getText().toString().endsWith("\n") && getText().length() >= 1) {
                    setText(getText().subSequence(0, getText().length() - 1));
                }
                append("…");
                SpannableString span = new SpannableString("展开");
                span.setSpan(new ExpandSpan(getContext(), spanListener), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                append(span);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查找被点击下的span
     */
    private ClickableSpan findSpanAt(TextView widget, Spannable buffer, MotionEvent event) {
        //获取点击的x,y坐标
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Converts the touch point from view coordinates to layout coordinates by removing padding
        // and adding the scroll offset, so the line and offset lookups match the text.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();
        //加上滚动的值
        x += widget.getScrollX();
        y += widget.getScrollY();
        Layout layout = getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        // Only ExpandSpan instances are looked up, so any other clickable span at that offset
        // yields null.
        ExpandSpan[] link = buffer.getSpans(off, off, ExpandSpan.class);
        ClickableSpan touchedSpan = null;
        if (link != null && link.length > 0) {
            touchedSpan = link[0];
        }
        return touchedSpan;
    }

    public int getMaxShowLines() {
        return maxShowLines;
    }

    public void setMaxShowLines(int maxShowLines) {
        this.maxShowLines = maxShowLines;
    }

    public void setMyText(CharSequence text) {
        super.setText(text);
        // Posted because the line count and layout are only available after the view has been
        // measured.
        post(this::truncateAndAppendExpand);
    }

    public void setOnAllSpanClickListener(ExpandSpan.OnExpandClickListener spanClickListener) {
        this.spanListener = spanClickListener;
    }

    public void setMyText(int textId) {
        CharSequence text = getContext().getResources().getText(textId);
        setMyText(text);
    }


}
