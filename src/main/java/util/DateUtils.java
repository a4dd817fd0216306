package util;

import java.util.Calendar;

/**
 * Date helpers of the coupon lists (the same day test as AppUtils.isSameDay).
 */
public final class DateUtils {

    private DateUtils() {
    }

    /** True when both calendars fall on the same day of the same year; the time of day is ignored. */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
                && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }
}
