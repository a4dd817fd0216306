package app.coupon.ui;

import de.galrimex.ecm.data.Coupon;

import java.util.Calendar;

/**
 * Plain mutable holder for the fields of a coupon form. It does no validation.
 */
public final class CouponFormData {
    public Coupon coupon;
    public String note;
    public String title;
    public String shopName;
    public String code;
    public Calendar startDate;
    public Calendar endDate;
    public boolean redeemed;
    /** The row text with value and unit, e.g. "12% - Shampoo". */
    public String label;
    /** When the coupon was cashed (the shop_coupon_relation's cashDate). */
    public Calendar date;
    /** The coupon's source (couponSource), sent with a report. */
    public String source;
    /** The report group sent with a report; empty when none was chosen. */
    public String group = "";
}
