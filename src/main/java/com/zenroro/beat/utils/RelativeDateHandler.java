/*
 * Subtracts the date from now in milliseconds and picks the largest unit below the next threshold,
 * dropping the remainder by integer division.
 */
package com.zenroro.beat.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 相对时间：刚刚、n分钟前、n小时前、n天前，更早显示日期
 */
public class RelativeDateHandler {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String format(Date date) {
        long delta = System.currentTimeMillis() - date.getTime();
        if (delta < MINUTE) {
            return "刚刚";
        }
        if (delta < HOUR) {
            return delta / MINUTE + "分钟前";
        }
        if (delta < DAY) {
            return delta / HOUR + "小时前";
        }
        // Example: 90 minutes is 5400000 / 3600000 = 1 hour. From 30 days on, the calendar date is
        // shown. A future date has a negative delta and falls into the first branch.
        if (delta < 30 * DAY) {
            return delta / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }
}
