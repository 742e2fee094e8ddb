/*
 * Wraps DateUtil to format and compare time and date strings. Each comparison parses both strings
 * with the same pattern and uses Date.before, so equal values give false. The current moment is
 * first formatted into that pattern, which drops any field the pattern leaves out.
 */
package com.ds.dsgame.custom;

import com.ds.dsgame.utils.DateUtil;

/**
 * Time-of-day and date checks for the betting windows. Times are compared as times of day, so
 * "10:00:00" is before "12:00:00" whatever the date.
 */
public class TimeUtils {

    public static String changeTimeFormat(String time, String fromFormat, String toFormat) {
        return DateUtil.dateFormatter(time, fromFormat, toFormat);
    }

    public static String currentTime() {
        return DateUtil.getDateInStringFromDate(System.currentTimeMillis(), "HH:mm:ss");
    }

    public static boolean is1TimeBefore2Time(String time1, String time2, String format) {
        return DateUtil.getDateFromString(time1, format).before(DateUtil.getDateFromString(time2, format));
    }

    public static boolean isCurrentTimeBeforeGivenTime(String time, String format) {
        // With "HH:mm:ss" at 09:15:00 against "10:00:00", this gives true. The date is dropped by
        // the format, so it plays no part in the result.
        return is1TimeBefore2Time(DateUtil.getDateInStringFromDate(System.currentTimeMillis(), format), time, format);
    }

    /**
     * True when date is a later day than today.
     */
    public static boolean isCurrentDateBeforeGivenDate(String date, String format) {
        // With a pattern such as yyyy-MM-dd, only today's date string is compared, so today itself
        // gives false.
        return isCurrentTimeBeforeGivenTime(date, format);
    }
}
