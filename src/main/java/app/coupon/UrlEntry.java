/*
 * Mutable url_table row; RowInsertAdapter's default kind binds its fields, dates as timestamps.
 */
package app.coupon;

import java.util.Calendar;

public final class UrlEntry {
    public int id;
    public String name;
    public String url;
    public Calendar lastReceivedDate;
    public Calendar generatedDate;
    public boolean isLastOkay;
    public boolean isActive;
}
