package app.coupon.ui;

/**
 * Pairs a CouponGroupAdapter with the CouponAdapter whose rows the click listeners refresh.
 */
public final class CouponAdapterContext {
    public final CouponGroupAdapter state;
    public final CouponAdapter adapter;

    public CouponAdapterContext(CouponGroupAdapter couponGroupAdapter, CouponAdapter couponAdapter) {
        this.state = couponGroupAdapter;
        this.adapter = couponAdapter;
    }
}
