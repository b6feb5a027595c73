/*
 * Cuts text off where the last allowed line ends and, unless the visible part contains a newline,
 * replaces its last three characters with "...". The work is done in onDraw: it reads the current
 * Layout, finds where line maxLines - 1 ends, builds the shortened text in a reused
 * SpannableStringBuilder and calls setText before drawing. setEnableEllipsizeWorkaround turns the
 * step off.
 */
package com.obdetix.jiazhangbiji.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

//超出最大行数时截断文字并在末尾显示省略号
public class EllipsizeTextView extends androidx.appcompat.widget.AppCompatTextView {


    private static final String ellipsis = "...";
    private static final int ellipsisLength = ellipsis.length();

    private SpannableStringBuilder ellipsizedText;
    /**
     * volatile, so a change made from another thread is seen by the next onDraw; on by default.
     */
    private volatile boolean ellipsizeEnabled = true;

    public EllipsizeTextView(Context context) {
        super(context);
    }

    public EllipsizeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (ellipsizeEnabled) {
            Layout l = getLayout();
            if (l.getLineCount() >= getMaxLines()) {
                CharSequence text = getText();
                // Offset just past the last visible character of the final allowed line, counting
                // lines from 0.
                int maxLineEnd = l.getLineVisibleEnd(getMaxLines() - 1);
                // At least three characters are needed to replace, and text must extend past that
                // point; the shortened text is exactly maxLineEnd characters long, so it is not
                // cut again on the redraw setText causes while the line end stays the same.
                if (maxLineEnd >= ellipsisLength && text.length() > maxLineEnd) {
                    // The builder is created once and cleared on later passes.
                    if (ellipsizedText == null) {
                        ellipsizedText = new SpannableStringBuilder();
                    } else {
                        ellipsizedText.clear();
                    }

                    // 可见部分含换行时不追加省略号
                    if (text instanceof String) {
                        String string = (String) text;
                        String substring = string.substring(0, maxLineEnd);
                        if (substring.contains("\n")) {
                            ellipsizedText.append(text.subSequence(0, maxLineEnd));
                        } else {
                            // Example: maxLineEnd 20 keeps characters 0 to 16 and adds "...", 20
                            // characters in all.
                            ellipsizedText.append(text.subSequence(0, maxLineEnd - ellipsisLength)).append(ellipsis);
                        }
                    } else {
                        // Non-String text such as a Spanned is searched through toString, while
                        // subSequence on the original keeps its spans.
                        String string = text.toString();
                        String substring = string.substring(0, maxLineEnd);
                        if (substring.contains("\n")) {
                            ellipsizedText.append(text.subSequence(0, maxLineEnd));
                        } else {
                            ellipsizedText.append(text.subSequence(0, maxLineEnd - ellipsisLength)).append(ellipsis);
                        }
                    }

                    // The view's text is replaced by the shortened copy, so the full original text
                    // is no longer held by the view.
                    setText(ellipsizedText);
                }
            }
        }

        super.onDraw(canvas);
    }

    public void setEnableEllipsizeWorkaround(boolean enabled) {
        ellipsizeEnabled = enabled;
    }
}
