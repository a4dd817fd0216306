/*
 * Mutable row model pairing a Coupon with its ShopInfo, plus an activated flag that
 * CouponRefreshTask recomputes on every refresh.
 */
package app.model;

import app.coupon.ShopInfo;

import de.galrimex.ecm.data.Coupon;

/**
 * A coupon with its shop. shop is null for a coupon of all shops until a placeholder is set.
 */
public class CouponItem {
    public Coupon coupon;
    public ShopInfo shop;
    public boolean activated;
}
