/*
 * Pairs a group adapter with a coupon adapter, so row listeners can reach the view model and the
 * list.
 */
package app.coupon.ui;

public final class CouponAdapterContext {
    public final CouponGroupAdapter groupAdapter;
    public final CouponAdapter adapter;

    public CouponAdapterContext(CouponGroupAdapter couponGroupAdapter, CouponAdapter couponAdapter) {
        this.groupAdapter = couponGroupAdapter;
        this.adapter = couponAdapter;
    }
}
