/*
 * Text helpers for a TextView: blank and empty tests for strings, and a setter that adds vertical
 * space between paragraphs by placing a one-pixel-wide image span after every line break.
 */
package com.obdetix.jiazhangbiji.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdetix.jiazhangbiji.R;

import java.util.ArrayList;
import java.util.List;

public class ParagraphTextUtils {

    public static boolean isBlank(String str) {
        // The literal "null" in any letter case counts as blank, as does any string made only of
        // spaces, tabs, CR and LF; for example " \t\n" is blank and " a" is not.
        if (str == null || "".equals(str) || "null".equalsIgnoreCase(str)) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * Only null and the empty string count as empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static void setParagraphText(Context context, TextView textView,
                                        String text, int textFontSize, int paragraphInterval) { // 设置段落间距文本
        if (!text.contains("\n")) { // 只有一段，则不需要设置间距
            textView.setText(text);
        } else { // 多段，设置间距
            // Each newline gets a following CR, and the image span will cover that CR; for example
            // "a\nb" becomes "a\n\rb", with the newline at index 1 and the span over index 2.
            text = text.replace("\n", "\n\r");
            int h = text.indexOf("\n\r");
            List<Integer> indexNList = new ArrayList<>();
            indexNList.add(h);
            while (h != -1) {
                h = text.indexOf("\n\r", h+2);
                if (h != -1) {
                    indexNList.add(h);
                }
            }

            float lineHeight = textView.getLineHeight();
            SpannableString ss = new SpannableString(text);
            Drawable w1h15 = ContextCompat.getDrawable(context, R.drawable.paragraph_space);
            float density = context.getResources().getDisplayMetrics().density;
            // Example: a line height of 48 px, font size 14, density 2 and interval 20 give (48 -
            // 28) / 1.2 + 6 * 2 ≈ 28.7, which is truncated to a 28 px gap.
            double space = (lineHeight - textFontSize * density) / 1.2 + (paragraphInterval - textFontSize) * density;
            w1h15.setBounds(0, 0, 1, (int)space);
            for (int i : indexNList) {
                ss.setSpan(new ImageSpan(w1h15), i+1, i+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            textView.setText(ss);
        }
    }
}
