/*
 * Turns items into ShopCouponEntry rows for the fragment's shop and appends them to a shared list.
 * Mode 0 takes coupon names; any other mode takes Coupon objects and skips those whose title is
 * already in the list. Every new row gets order 1000 and flagged true. OrdersUpdateObserver uses
 * mode 0, and OrdersObserver uses mode 1.
 */
package app.coupon2;

import app.coupon.ShopCouponEntry;

import de.galrimex.ecm.data.Coupon;
import de.galrimex.ecm.ui.home.OrdersFragment;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class OrderItemConsumer implements Consumer {
    public final int mode;
    public final OrdersFragment fragment;
    public final ArrayList list;

    public OrderItemConsumer(OrdersFragment fragment, ArrayList list, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                // Mode 0 does no duplicate check; each name passed in becomes its own row.
                String couponName = (String) obj;
                OrdersFragment fragment = this.fragment;
                ShopCouponEntry shopCouponEntry = new ShopCouponEntry();
                shopCouponEntry.couponName = couponName;
                shopCouponEntry.shopId = fragment.shopId;
                shopCouponEntry.order = 1000;
                shopCouponEntry.flagged = true;
                this.list.add(shopCouponEntry);
                break;
            default:
                // Adds the coupon only if no entry with its name exists yet.
                Coupon coupon = (Coupon) obj;
                OrdersFragment fragment2 = this.fragment;
                ArrayList arrayList = this.list;
                // The check runs against the list as it grows, so two coupons with the same title
                // in one forEach give a single row. It scans the whole list for each coupon.
                if (arrayList.stream().noneMatch(new CouponCodePredicate(coupon))) {
                    ShopCouponEntry shopCouponEntry2 = new ShopCouponEntry();
                    shopCouponEntry2.couponName = coupon.title;
                    shopCouponEntry2.shopId = fragment2.shopId;
                    shopCouponEntry2.order = 1000;
                    shopCouponEntry2.flagged = true;
                    arrayList.add(shopCouponEntry2);
                }
                break;
        }
    }
}
