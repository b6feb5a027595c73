/*
 * Turns a numeric string into a short count with 万 or 亿 units and sets it as this view's text,
 * optionally with a prefix and suffix around it. Every public setter goes through formatNumber.
 * That method chooses the unit from the string's length and uses trimZeroDecimal to drop a
 * trailing ".0". When the input is empty, formatNumber clears the text itself and returns null,
 * and each setter then returns without calling setText again.
 */
package com.obdetix.jiazhangbiji.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * 以万、亿为单位格式化数字的TextView
 */
public class NumberTextView extends AppCompatTextView {

    private Context context;
    /**
     * US symbols guarantee a '.' decimal separator, which trimZeroDecimal depends on when it
     * splits the formatted text.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
    private NumberFormat numberFormat = NumberFormat.getInstance();

    public NumberTextView(Context context) {
        super(context);
        this.context = context;
    }

    public NumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public NumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }



    /**
     * The unit is chosen by character count, not by value: "12345" gives 1.2345 and then "1.2万";
     * "10000" gives "1万"; "1234567" (7 chars) gives "123万"; "12345678" gives "0.1亿"; "1234567890"
     * gives "12亿+"; strings of four characters or fewer come back unchanged.
     */
    @Nullable
    private String formatNumber(String number) {
        // Clears the text here and returns null, so callers skip their own setText and the view
        // does not keep a stale number.
        if (TextUtils.isEmpty(number)) {
            setText("");
            return null;
        }
        // Non-numeric input throws NumberFormatException here. Float also keeps only about seven
        // significant digits, so large counts are approximated before dividing.
        Float numFloat = Float.parseFloat(number);
        if (number.length() > 9) {
            int yi = (int) (numFloat / 100000000);
            number = yi + "亿+";
        } else if (number.length() > 7) {
            number = decimalFormat.format(numFloat / 100000000);
            number = trimZeroDecimal(number) + "亿";
        } else if (number.length() > 6) {
            int wan = (int) (numFloat / 10000);
            number = wan + "万";
        } else if (number.length() > 4) {
            number = decimalFormat.format(numFloat / 10000);
            number = trimZeroDecimal(number) + "万";
        }
        return number;
    }

    /**
     * 根据手机高度屏幕缩放，返回pxValue在当前设备的对应缩放px
     */
    public static int scaleByScreenHeight(Context context, int pxValue) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Scales by the device's pixel height relative to 1920, e.g. 100 px on a 2400 px tall
        // display gives 125.
        return (int) ((float) pxValue * outMetrics.heightPixels / 1920f);
    }

    /**
     * 如果是.0的时候去除.0。
     */
    private String trimZeroDecimal(String value) {
        Float fi = Float.parseFloat(value);
        String tem = value.substring(value.indexOf(".") + 1);
        int sub = Integer.parseInt(tem);
        if (0 == sub) {
            return String.valueOf(Math.round(fi));
        } else {
            return value;
        }

    }

    /**
     * 在最后加上需要展示的文字,eg:评论数后面+“评论”
     * @param number  需要格式化的数字
     * @param desc    eg.评论
     */
    public void setNumberWithSuffix(String number, String desc) {
        String numStr = formatNumber(number);
        if (numStr == null) return;
        setText(numStr + desc);
    }

    public void setNumberWithAffixes(String prefix, String number, String suffix) {
        String numStr = formatNumber(number);
        if (numStr == null) return;
        setText(prefix + numStr + suffix);
    }

    public void setNumber(String number) {
        String numStr = formatNumber(number);
        if (numStr == null) return;
        setText(numStr);
    }

    /**
     * Converted to a string first so the length rule counts digits; a minus sign counts as one
     * character too.
     */
    public void setNumber(int number) {
        String num = String.valueOf(number);
        String numStr = formatNumber(num);
        if (numStr == null) return;
        setText(numStr);
    }
}
