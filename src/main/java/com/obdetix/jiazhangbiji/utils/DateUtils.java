/*
 * Static helpers that convert between epoch times and display text. They parse "yyyy-MM-dd" into
 * seconds, format with fixed patterns in the default locale, and build relative phrases such as
 * hours or minutes ago. They also produce age and duration text, run elapsed-day checks against
 * the current clock, and shorten large counts. Inputs are milliseconds except where a method works
 * in seconds: dateToSeconds, getAgeDescription, formatUnixDate, formatDateSeconds and
 * isAtLeastOneHourIntoDay. Each call builds its own SimpleDateFormat, so no formatter is shared.
 */
package com.obdetix.jiazhangbiji.utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String dateToSeconds(String str) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            // The result is local midnight of that date, in seconds. Any parse error, including
            // null input, is caught and gives "".
            return String.valueOf(sdf.parse(str).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getAgeDescription(Long milliseconds) {
        String desc = "";
        // The argument is multiplied by 1000, so it is read as seconds.
        Date date = new Date(milliseconds * 1000);
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR); // 获取年
        int month = cal.get(Calendar.MONTH) + 1;// 获取月份，0表示1月份
        int day = cal.get(Calendar.DAY_OF_MONTH); // 获取当前天数
        cal.setTime(date);
        int beginYear = cal.get(Calendar.YEAR);
        int beginMonth = cal.get(Calendar.MONTH) + 1;
        int beginDay = cal.get(Calendar.DAY_OF_MONTH);
        int passYear = year - beginYear;
        int passMonth = month - beginMonth;
        // Example: born in November 2022 and now March 2024 gives passYear 2 and passMonth -8,
        // which adjusts to 1 and 4, producing "1岁4个月". The same month in the same year gives
        // "1个月". Exactly two years gives "2岁".
        if (passMonth < 0) {
            passYear--;
            passMonth += 12;
        }
        if (passYear > 0) {
            desc = String.valueOf(passYear) + "岁";
        } else if (passMonth <= 0) {
            desc = "1个月";
        }
        if (passMonth > 0) {
            desc += String.valueOf(passMonth) + "个月";
        }
        return desc;
    }

    public static String formatSmartDateTime(Long timeMillis) {
        Calendar sourceCal = Calendar.getInstance();
        sourceCal.setTimeInMillis(new Date().getTime());

        Calendar resultCal = Calendar.getInstance();
        resultCal.setTimeInMillis(timeMillis);

        // A time in the current calendar year shows month, day and time. Any other year shows the
        // full date.
        if (sourceCal.get(Calendar.YEAR) == resultCal.get(Calendar.YEAR)) {
            return formatMonthDayTime(timeMillis);
        }
        return formatChineseDateTime(timeMillis);
    }

    public static String formatRelativeTime(Long timeMillis) {
        if (timeMillis == null) {
            return "";
        }
        long diff = System.currentTimeMillis() - timeMillis;
        // The cutoff is 86400000 × 31 × 12 ms, or 372 days; anything older shows the full date.
        // One day or more shows month-day. One hour or more shows whole hours, so 150 minutes
        // gives "2小时前". One minute or more shows minutes. Anything less, including future times,
        // gives "刚刚".
        if (diff >= 86400000L * 31 * 12) {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sf.format(timeMillis);
        } else if (diff >= 86400000) {
            SimpleDateFormat sf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sf.format(timeMillis);
        } else if (diff >= 3600000) {
            long time = diff/3600000;
            return time+"小时前";
        } else if (diff >= 60000) {
            long time = diff/60000;
            return time+"分钟前";
        }
        return "刚刚";
    }

    /**
     * 获取当前的时间戳
     */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 获取指定时间距离现在的天数
     */
    public static long daysSince(long msec) {
        long dayMsec = 24 * 3600 * 1000;
        long currentTime = System.currentTimeMillis();
        long diffDays = currentTime - msec;
        diffDays = diffDays / dayMsec;
        // Integer division drops any partial day, so 36 hours gives 1. Anything under a day, or in
        // the future, also returns 1.
        return diffDays < 1 ? 1 : diffDays;
    }

    /**
     * 距指定时间（秒）的间隔去掉整天后是否仍有至少1小时
     */
    private static boolean isAtLeastOneHourIntoDay(long timeInSec) {
        long currentTimeInSec = System.currentTimeMillis() / 1000;
        long diffInSec = currentTimeInSec - timeInSec;
        // Hours left after removing whole days. Example: a 90000 s gap leaves 3600 s, which is 1
        // hour, so the result is true.
        long seconds = (diffInSec - (diffInSec / 86400) * 86400) / 3600;
        return !(seconds < 1.0);
    }

    /**
     * 判断时间是否超出规定天数
     */
    public static boolean isOlderThan15Days(long msec) {
        long dayMsec = 24 * 3600 * 1000;
        long currentTime = System.currentTimeMillis();
        long diffDays = currentTime - msec;
        // The test is strictly greater, so at least 16 whole days must have passed.
        diffDays = diffDays / dayMsec;

        if (diffDays > 15) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断当前时间是否不早于前一天的23:59:59
     */
    public static boolean isToday() {
        Calendar calendar = Calendar.getInstance();
        Calendar nowEndDate = Calendar.getInstance();
        nowEndDate.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        nowEndDate.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        // On the 1st, day minus 1 is 0, and the lenient Calendar rolls that back to the last day
        // of the previous month.
        nowEndDate.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) -
                1);
        nowEndDate.set(Calendar.HOUR_OF_DAY, 23);
        nowEndDate.set(Calendar.MINUTE, 59);
        nowEndDate.set(Calendar.SECOND, 59);
        int result = calendar.compareTo(nowEndDate);
        if (result == 0 || calendar.after(nowEndDate)) {
            return true;
        } else {
            return false;
        }
    }

    public static String formatCount(String str) {
        if (str == null) {
            return "0";
        }
        int count = 0;
        count = Integer.parseInt(str);
        // Counts above 10000 become ten-thousands with one decimal, so "12345" gives "1.2w".
        // "10000" stays as it is, and non-numeric text throws NumberFormatException.
        if (count > 10000) {
            DecimalFormat df = new DecimalFormat("#.0");
            str = df.format(Integer.parseInt(str) / 10000.0) + "w";
        }
        return str;
    }

    public static String formatTime(long milliseconds, String format) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(milliseconds);
        Date time = instance.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return simpleDateFormat.format(time);
    }

    public static String formatDuration(long second) {
        // Example: 90061 s splits into 1 day, 1 hour, 1 minute and 1 second, giving
        // "1天，1小时，1分，1秒". The day part is left out when it is zero.
        long days = second / (60 * 60 * 24);
        long modDay = second % (60 * 60 * 24);
        long hour = modDay / (60 * 60);
        long modHour = modDay % (60 * 60);
        long minute = modHour / 60;
        long seconds = modHour % 60;
        if (0 < days) {
            return days + "天，" + hour + "小时，" + minute + "分，" + seconds + "秒";
        } else {
            return hour + "小时，" + minute + "分，" + seconds + "秒";
        }
    }

    public static String formatUnixDate(String time) {
        if (ParagraphTextUtils.isBlank(time)) {
            return "";
        }
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Long.parseLong(time);
        // time is in seconds and must fit in an int, or parsing throws.
        int i = Integer.parseInt(time);
        Date date = new Date(i * 1000L);
        return sdr.format(date);
    }

    public static String formatSlashDateTime(Long milliseconds) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(new Date(milliseconds));
    }

    public static String formatChineseDateTime(Long milliseconds) {
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault()).format(new Date(milliseconds));
    }

    public static String formatSlashDate(Long milliseconds) {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(milliseconds));
    }

    public static String formatMinuteSecond(Long milliseconds) {
        return new SimpleDateFormat("mm:ss", Locale.getDefault()).format(new Date(milliseconds));
    }

    public static String formatDateSeconds(Long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(seconds * 1000L));
    }

    public static String formatMonthDayTime(Long milliseconds) {
        return new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault()).format(new Date(milliseconds));
    }

}
