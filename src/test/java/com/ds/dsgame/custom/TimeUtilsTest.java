/*
 * Checks TimeUtils' comparisons of times of day and dates against each other and against the
 * device clock, its reformatting of a time, and the form of the current time.
 */
package com.ds.dsgame.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Times of day and dates as the betting windows compare them. */
@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {
    /**
     * One day in milliseconds; the long literal keeps the product in long arithmetic.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Today shifted by offset milliseconds, as yyyy-MM-dd.
     */
    private static String day(long offset) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset));
    }

    @Test
    public void comparesTimesOfDayAndLaterDates() {
        assertTrue(TimeUtils.is1TimeBefore2Time("10:00:00", "12:00:00", "HH:mm:ss"));
        assertFalse(TimeUtils.is1TimeBefore2Time("12:00:00", "10:00:00", "HH:mm:ss"));
        // Equal times do not count as before, so the comparison is strict.
        assertFalse(TimeUtils.is1TimeBefore2Time("12:00:00", "12:00:00", "HH:mm:ss"));
        // These two rest on the clock not reading exactly the first or last second of the day.
        assertTrue(TimeUtils.isCurrentTimeBeforeGivenTime("23:59:59", "HH:mm:ss"));
        assertFalse(TimeUtils.isCurrentTimeBeforeGivenTime("00:00:00", "HH:mm:ss"));
        assertTrue(TimeUtils.isCurrentDateBeforeGivenDate(day(DAY), "yyyy-MM-dd"));
        // Today is not before today, so only the date is compared, not the time within it.
        assertFalse(TimeUtils.isCurrentDateBeforeGivenDate(day(0), "yyyy-MM-dd"));
        assertFalse(TimeUtils.isCurrentDateBeforeGivenDate(day(-DAY), "yyyy-MM-dd"));
        // 14:30:00 in 24-hour form becomes 2:30 PM in 12-hour form.
        assertEquals("2:30 PM", TimeUtils.changeTimeFormat("14:30:00", "HH:mm:ss", "h:mm a"));
        assertTrue(TimeUtils.currentTime().matches("\\d\\d:\\d\\d:\\d\\d"));
    }
}
