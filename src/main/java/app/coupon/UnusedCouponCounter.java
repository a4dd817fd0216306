/*
 * A Consumer that increments counter.index for each coupon that has no relation to the filter shop
 * in the shop-coupon repository. The count is left in the caller's ItemState after iteration.
 */
package app.coupon;

import de.galrimex.ecm.data.Coupon;
import de.galrimex.ecm.data.MainViewModel;

import java.util.function.Consumer;

import app.coupon2.ItemState;

public final class UnusedCouponCounter implements Consumer {
    public final MainViewModel viewModel;
    public final ShopInfo filter;
    public final ItemState counter;

    public UnusedCouponCounter(MainViewModel viewModel, ShopInfo filter, ItemState counter) {
        this.viewModel = viewModel;
        this.filter = filter;
        this.counter = counter;
    }

    @Override
    public final void accept(Object obj) {
        Coupon coupon = (Coupon) obj;
        if (this.viewModel.shopCouponRepository.getRelationsByCoupon(coupon.eanCode, this.filter.shopId).size() == 0) {
            this.counter.index++;
        }
    }
}
