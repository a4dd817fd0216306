/*
 * Converts between Calendar and epoch milliseconds for Room, which calls the annotated methods
 * when it reads and writes date columns.
 */
package app.ecm;

import androidx.room.TypeConverter;

import java.util.Calendar;

/**
 * Room type converters of the date columns: a Calendar is stored as its epoch milliseconds, and
 * NULL stays null both ways.
 */
public final class DateConverter {
    @TypeConverter
    public static Calendar fromTimestamp(Long value) {
        if (value == null) {
            return null;
        }
        // getInstance uses the device's default time zone, so only the instant survives a round
        // trip, not the zone the value had when stored.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(value);
        return calendar;
    }

    /** fromTimestamp(value) under the name the coupon export and CouponQueryTask use. */
    public static Calendar toCalendar(Long value) {
        return fromTimestamp(value);
    }

    @TypeConverter
    public static Long toTimestamp(Calendar calendar) {
        return calendar == null ? null : Long.valueOf(calendar.getTimeInMillis());
    }
}
