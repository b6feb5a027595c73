/*
 * Lenient string helpers. The numeric conversions never throw and fall back to -1 (toInt) or 0
 * (the others) on bad or null input. truncateToWidth cuts text to a display width where printable
 * ASCII counts half a unit and other characters count one. splitByLines builds on it to break text
 * into a limited number of lines.
 */
package com.obdetix.jiazhangbiji.utils.text;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {

    /* 转换成int，失败返回 -1 */
    public static int toInt(String i) {
        // Any failure, including null or a value outside the int range, yields -1.
        int r = -1;
        try {
            r = Integer.parseInt(i);
        } catch (Exception e) {
            r = -1;
        }
        return r;
    }

    /* 判空，如果为空返回值为""，否则返回原值 */
    public static String emptyIfNull(String str) {
        // TextUtils.isEmpty is true for both null and "", so only null is actually replaced.
        return TextUtils.isEmpty(str) ? "" : str;
    }


    /* 判断是否为空，或者数值小于 0.00001 */
    public static boolean isEmptyOrZero(String str) {
        // Only plain spaces are removed. Null or blank input gives true, negatives count as zero,
        // and unparsable text gives false: "-5" → true, " 0 " → true, "abc" → false.
        String source = "";
        if (str != null) {
            source = str.replaceAll(" ", "");
        }
        if (TextUtils.isEmpty(source)) {
            return true;
        }
        try {
            return Double.valueOf(source) < 0.00001;
        } catch (Exception e) {
            return false;
        }
    }


    /* 将集合中的多个String合并成一个，用","分隔 */
    public static String joinNonEmpty(List<String> list) {
        StringBuilder builder = new StringBuilder();
        String result = "";
        // Null and empty entries are skipped and the trailing comma is dropped: ["a", "", "b"]
        // gives "a,b", and a list of only empty entries gives "".
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (!TextUtils.isEmpty(list.get(i))) {
                    builder.append(list.get(i));
                    // 用","分隔
                    builder.append(",");
                }
            }
            // 合并的结果
            result = builder.toString().length() > 0 ? builder.toString().substring(0, builder.length() - 1) : "";
        }
        return result;
    }

    /* 根据宽度动态截断字符串 */
    public static String truncateToWidth(String str, int width) {
        // -1 表示不限制宽度
        if (width == -1) {
            width = Integer.MAX_VALUE;
        }
        // 为0时，这个变量一直保持0，则返回值为""
        int index = 0;
        // For null input or a non-positive width, index stays 0 and the result is "" (or "" for
        // null).
        if (str != null && width > 0) {
            // 当前已占的
            float currentWidth = 0;
            // Steps by code point so a surrogate pair counts as one full-width character and is
            // never split.
            for (index = 0; index < str.length(); index += Character.charCount(str.codePointAt(index))) {
                // 对应的位置字符的 Unicode 编码
                int cp = str.codePointAt(index);
                // 如果当前遍历所占的字符宽度已经大于规定的宽度，则跳出循环
                if (currentWidth > width) {
                    // The width check runs before each character is added, so the result can
                    // extend one character past the width. With width 1, "abcd" reaches 1.5 after
                    // "c" and returns "abc".
                    break;
                }
                // ASCII 使用半角
                if (cp > 32 && cp <= 127) {
                    // Space (32) and control characters fall outside 33..127 and so count as full
                    // width.
                    currentWidth += 0.5;
                } else if (cp == 10 || cp == 13) {
                    // 回车换行，终结当前循环，直接返回相应角标的截断
                    break;
                } else {
                    // 其余字符按全角计算
                    currentWidth++;
                }
            }
        }
        // 如果 str 为 null，直接返回""，否则根据宽度截断字符
        return str != null ? str.substring(0, index > str.length() ? str.length() : index) : "";
    }

    // 将字符串按照行数和字符宽度限制截段
    public static String[] splitByLines(String source, int max_lines, int max_chars) {
        // Each pass cuts one line with truncateToWidth, removes it and one following line break
        // from source, and stops early once source is used up.
        ArrayList<String> result = new ArrayList<String>();
        for (int i = 0; i < max_lines; i++) {
            String s = truncateToWidth(source, max_chars);
            // 多行时在最后一行末尾追加"."
            if (i == max_lines - 1 && i > 0) {
                // Adding and then removing the space leaves s unchanged, so the last of several
                // lines ends up with "." appended.
                s = s + " ";
                s = s.substring(0, s.length() - 1);
                s = s + ".";
            }
            result.add(s);
            // min keeps the cut inside source, because a dotted last line is one character longer
            // than the text it came from.
            source = source.substring(Math.min(source.length(), s.length()), source.length());
            // "\r\n" is checked first so it is removed as a single break.
            if (source.startsWith("\r\n")) {
                source = source.substring(2, source.length());
            } else if (source.startsWith("\r")) {
                source = source.substring(1, source.length());
            } else if (source.startsWith("\n")) {
                source = source.substring(1, source.length());
            }
            if (source.length() == 0) {
                break;
            }
        }
        String[] originResult = new String[result.size()];
        for (int i = 0; i < originResult.length; i++) {
            originResult[i] = result.get(i);
        }
        return originResult;
    }

    /**
     * Null or unparsable input gives 0.0, because the exception from Double.valueOf is caught.
     */
    public static Double toDouble(String s) {
        Double d = 0.0;
        try {
            d = Double.valueOf(s);
        } catch (Exception e) {
            d = 0.0;
        }
        return d;
    }

    public static Float toFloat(String s) {
        Float d = 0.0f;
        try {
            // Null and empty input skip parsing and keep 0.0f.
            if (null != s && s.length() > 0) {
                d = Float.valueOf(s);
            }
        } catch (Exception e) {
            d = 0.0f;
        }
        return d;
    }

    public static Integer toInteger(String s) {
        Integer i = 0;
        try {
            // Parses as a double, then truncates toward zero: "3.9" → 3, "-3.9" → -3. Values
            // beyond the int range clamp to the int limits, and "NaN" gives 0.
            i = Double.valueOf(s).intValue();
        } catch (Exception e) {
            i = 0;
        }
        return i;
    }

    public static Long toLong(String l) {
        Long i = 0l;
        try {
            // Goes through double, so integers above 2^53 can lose precision before conversion to
            // long.
            i = Double.valueOf(l).longValue();
        } catch (Exception e) {
            i = 0l;
        }
        return i;
    }
}
