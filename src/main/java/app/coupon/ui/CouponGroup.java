package app.coupon.ui;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * A group of coupons, shown as one row of {@link CouponGroupAdapter}.
 * The coupon list uses the same class for its chip groups (chipId, coupons, selected, title).
 */
public final class CouponGroup {
    public String title;
    public Calendar date;
    /**
     * Raw list, handed as-is to the nested CouponAdapter as its items.
     */
    public ArrayList items;
    public String note;
    /**
     * chipId links a group to its chip; selected follows that chip's checked state.
     */
    public int chipId;
    public ArrayList coupons;
    public boolean selected;
}
