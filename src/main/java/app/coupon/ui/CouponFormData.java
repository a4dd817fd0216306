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
}
