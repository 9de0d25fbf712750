/*
 * dateToTimeStamp parses a server date with the given pattern into epoch milliseconds in the
 * device's time zone, and format turns that into a relative label. A failed parse yields 0, which
 * format shows as an empty string.
 */
package com.belvoro.sutianxia.myutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Server dates ("yyyy-MM-dd HH:mm") shown as how long ago they were.
 */
public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 日期转时间戳(毫秒)，解析失败返回0
     */
    public static long dateToTimeStamp(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 刚刚 / N分钟前 / N小时前 / N天前 (30天内)，更早显示日期 yyyy-MM-dd；0 (没有日期) 显示空
     */
    public static String format(long timeStamp) {
        if (timeStamp == 0) {
            return "";
        }
        long diff = System.currentTimeMillis() - timeStamp;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            // Integer division rounds down, so a 90-second gap shows 1分钟前 and a 119-minute gap
            // shows 1小时前.
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        // A timestamp in the future gives a negative diff, which falls into the 刚刚 branch.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeStamp));
    }
}
