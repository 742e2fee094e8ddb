/*
 * Formatting and parsing helpers built on SimpleDateFormat. Each call builds a new formatter, and
 * any failure becomes an empty string or null instead of an exception.
 */
package com.ds.dsgame.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {


    /**
     * Parses date with the second argument's pattern and formats it with the third's, so ("14:30",
     * "HH:mm", "hh:mm a") gives 02:30 PM. A bad pattern or unparseable input returns an empty
     * string.
     */
    public static String dateFormatter(String date, String newFormat, String targetFormat) {
        try {
            SimpleDateFormat oldDate = new SimpleDateFormat(targetFormat);
            return oldDate.format(new SimpleDateFormat(newFormat).parse(date));
        } catch (Exception e) {
            NullSafeToString.toStringIfNotNull(e.getMessage());
            NullSafeToString.toStringIfNotNull(e.getCause());
        }
        return "";
    }


    /**
     * Formats the epoch-millisecond timestamp in the device's default time zone.
     */
    public static String getDateInStringFromDate(long timestamp, String outputFormat) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(outputFormat);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);
            return formatter.format(calendar.getTime());
        } catch (Exception e) {
            NullSafeToString.toStringIfNotNull(e.getCause());
            NullSafeToString.toStringIfNotNull(e.getMessage());
        }
        return "";
    }

    /**
     * Returns null when the pattern is invalid or the text does not parse.
     */
    public static Date getDateFromString(String date, String format) {
        Date convertedDate;
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat(format);
            convertedDate = inputFormat.parse(date);
        } catch (Exception e) {
            NullSafeToString.toStringIfNotNull(e.getCause());
            NullSafeToString.toStringIfNotNull(e.getMessage());
            convertedDate = null;
        }
        return convertedDate;
    }
}
