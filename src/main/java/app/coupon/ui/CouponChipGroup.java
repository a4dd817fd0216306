package app.coupon.ui;

import java.util.ArrayList;

/**
 * chipId links a group to its chip; selected follows that chip's checked state.
 */
public final class CouponChipGroup {
    public int chipId;
    public ArrayList coupons;
    public boolean selected;
    public String title;
}
