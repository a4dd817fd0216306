package app.coupon.ui;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * A group of coupons, shown as one row of {@link CouponGroupAdapter}.
 */
public final class CouponGroup {
    public String title;
    public Calendar date;
    /**
     * Raw list, handed as-is to the nested CouponAdapter as its items.
     */
    public ArrayList items;
    public String note;
}
