/*
 * Static same-day check for the coupon date lists; it hands both calendars unchanged to
 * AppUtils.isSameDay and returns that result.
 */
package de.galrimex.ecm.helpers;

import app.ecm.AppUtils;

import java.util.Calendar;

/**
 * Date helpers of the coupon lists, under the name ResultObserver calls them; the test is AppUtils.isSameDay.
 */
public final class DateUtils {

    /**
     * The private constructor keeps the class static-only, so no instances are created.
     */
    private DateUtils() {
    }

    /** True when both calendars fall on the same day of the same year; the time of day is ignored. */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        return AppUtils.isSameDay(cal1, cal2);
    }
}
