/*
 * setContent stores the text, resets it to folded and posts render, which lays the text out with a
 * StaticLayout at the view's text width and, when it runs past the limit, builds spanned text
 * ending in a clickable link. The link flips status, calls render again, then tells the listener
 * which state was chosen. The setters only change fields; their effect shows at the next render.
 */
package com.obdetix.jiazhangbiji.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.obdetix.jiazhangbiji.bean.StatusType;

/**
 * Text folded to a few lines with "…展开" at the end; tapping 展开 shows it all with "收起" after it,
 * and tapping 收起 folds it again. The fold limit is the layout's maxLines, or 4 when none is set.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "…";
    private static final String EXPAND_TEXT = "展开";
    private static final String CONTRACT_TEXT = "收起";

    private final int limitLines;
    private String content = "";
    /**
     * When false, render shows the whole text plain, with no link.
     */
    private boolean needExpend = true;
    /**
     * When false, expanded text gets no 收起, so it cannot be folded again.
     */
    private boolean needContract = true;
    private int expandTextColor = 0xFF999999;
    private int endExpandTextColor = 0xFF999999;
    private int contractTextColor = 0xFF999999;
    private StatusType status = StatusType.STATUS_CONTRACT;
    private OnExpandOrContractClickListener expandOrContractClickListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int maxLines = getMaxLines();
        // Only a set positive maxLines counts: maxLines="3" gives 3, while the unset value
        // Integer.MAX_VALUE gives 4.
        limitLines = maxLines > 0 && maxLines < Integer.MAX_VALUE ? maxLines : 4;
        // The folding is done here, so the text view itself must not cut lines.
        setMaxLines(Integer.MAX_VALUE);
        // ClickableSpan only receives taps when the movement method is LinkMovementMethod.
        setMovementMethod(LinkMovementMethod.getInstance());
        // No highlight box shows behind a tapped link.
        setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Shows the text folded. It is laid out once the view has its width.
     */
    public void setContent(String content) {
        this.content = content == null ? "" : content;
        status = StatusType.STATUS_CONTRACT;
        setText(this.content);
        // Posted because getWidth() is 0 before layout; if it is still 0 when this runs, render
        // returns and the plain text stays.
        post(this::render);
    }

    private void render() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        TextPaint paint = getPaint();
        if (width <= 0) {
            return;
        }
        StaticLayout layout = new StaticLayout(content, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        // Text that fits in limitLines lines, or with folding turned off, is shown plain.
        if (!needExpend || layout.getLineCount() <= limitLines) {
            setText(content);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (status == StatusType.STATUS_EXPAND) {
            builder.append(content);
            if (needContract) {
                builder.append(" ");
                appendLink(builder, CONTRACT_TEXT, contractTextColor, StatusType.STATUS_CONTRACT);
            }
        } else {
            // Cut the last shown line back until "…展开" fits after it.
            int lineStart = layout.getLineStart(limitLines - 1);
            int end = layout.getLineEnd(limitLines - 1);
            float suffixWidth = paint.measureText(ELLIPSIS + EXPAND_TEXT);
            while (end > lineStart && (content.charAt(end - 1) == '\n'
                    || paint.measureText(content, lineStart, end) + suffixWidth > width)) {
                end--;
            }
            builder.append(content, 0, end);
            int start = builder.length();
            builder.append(ELLIPSIS);
            // Only the ellipsis takes endExpandTextColor and it is not clickable; the tap target
            // is 展开 alone.
            builder.setSpan(new ForegroundColorSpan(endExpandTextColor), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            appendLink(builder, EXPAND_TEXT, expandTextColor, StatusType.STATUS_EXPAND);
        }
        setText(builder);
    }

    private void appendLink(SpannableStringBuilder builder, String text, int color, StatusType target) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Moves to the state the link leads to and re-renders the same content, so 展开 and
                // 收起 swap places.
                status = target;
                render();
                if (expandOrContractClickListener != null) {
                    expandOrContractClickListener.onExpandOrContractClick(target);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                // Links keep their own color and drop the default underline.
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setNeedExpend(boolean needExpend) {
        this.needExpend = needExpend;
    }

    public void setNeedContract(boolean needContract) {
        this.needContract = needContract;
    }

    public void setExpandTextColor(int expandTextColor) {
        this.expandTextColor = expandTextColor;
    }

    public void setEndExpandTextColor(int endExpandTextColor) {
        this.endExpandTextColor = endExpandTextColor;
    }

    public void setContractTextColor(int contractTextColor) {
        this.contractTextColor = contractTextColor;
    }

    public void setExpandOrContractClickListener(OnExpandOrContractClickListener listener) {
        this.expandOrContractClickListener = listener;
    }

    public interface OnExpandOrContractClickListener {
        void onExpandOrContractClick(StatusType type);
    }
}
