package com.drametro.itravel.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeMangerUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Now, for the "last refreshed" label, e.g. "2024-05-01 14:30".
     */
    public static String getNowTime() {
        return format(new Date(), "yyyy-MM-dd HH:mm");
    }

    /**
     * Now as the standard "yyyy-MM-dd HH:mm:ss".
     */
    public static String getStanrdTime() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    public static String dateToString(Date date, String pattern) {
        return format(date, pattern);
    }

    /**
     * Milliseconds of a time written in the pattern; a missing time cannot be parsed either.
     */
    public static long stringToLong(String time, String pattern) throws ParseException {
        if (time == null) {
            throw new ParseException("no time", 0);
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
    }

    /**
     * How long ago the time was: 刚刚, N分钟前, N小时前, N天前 (under 30 days), then the date.
     */
    public static String convertTimeToFormat(long time) {
        long ago = System.currentTimeMillis() - time;
        if (ago < MINUTE) {
            return "刚刚";
        } else if (ago < HOUR) {
            return ago / MINUTE + "分钟前";
        } else if (ago < DAY) {
            return ago / HOUR + "小时前";
        } else if (ago < 30 * DAY) {
            return ago / DAY + "天前";
        }
        return format(new Date(time), "yyyy-MM-dd");
    }

    /**
     * The date of the time, "yyyy-MM-dd".
     */
    public static String dateString5(long time) {
        return format(new Date(time), "yyyy-MM-dd");
    }
}
