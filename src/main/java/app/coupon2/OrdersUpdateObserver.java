/*
 * Builds the order for a shop with no stored rows, and does so again at each billing version
 * change. The shop's coupons, fetched with the billing limit, go through CouponMatchConsumer with
 * sourceList into matchedList. matchedList is then sorted and turned into rows in resultList, the
 * list OrdersObserver gave to the adapter.
 */
package app.coupon2;

import app.core.ComparatorByValue;

import de.galrimex.ecm.helpers.CouponMatchConsumer;

import de.galrimex.ecm.data.MainViewModel;
import de.galrimex.ecm.ui.home.OrdersFragment;

import java.util.ArrayList;

import androidx.lifecycle.Observer;

public final class OrdersUpdateObserver implements Observer {
    public final OrdersFragment fragment;
    public final ArrayList sourceList;
    public final ArrayList matchedList;
    public final ArrayList resultList;

    public OrdersUpdateObserver(OrdersFragment fragment, ArrayList shopCouponEntryList, ArrayList couponList, ArrayList resultList) {
        this.fragment = fragment;
        this.sourceList = shopCouponEntryList;
        this.matchedList = couponList;
        this.resultList = resultList;
    }

    @Override
    public final void onChanged(Object obj) {
        MainViewModel.BillingVersion billingVersion = (MainViewModel.BillingVersion) obj;
        OrdersFragment fragment = this.fragment;
        MainViewModel mainViewModel = fragment.viewModel;
        int shopId = fragment.shopId;
        // The limit is read anew at each change, so a different billing version can change how
        // many coupons are fetched.
        int limit = mainViewModel.getBilling().getLimit();
        final ArrayList sourceList = this.sourceList;
        final ArrayList matchedList = this.matchedList;
        // sourceList arrives empty from OrdersObserver. matchedList must hold Strings, because
        // OrderItemConsumer mode 0 casts each element to String.
        mainViewModel.couponStore.getCouponsByShop(limit, shopId).forEach(new CouponMatchConsumer(sourceList, 7, matchedList));
        matchedList.sort(new ComparatorByValue(4));
        // Mode 0 appends one entry per element of matchedList without checking for duplicates, so a
        // later update builds the list anew from all matches.
        this.resultList.clear();
        matchedList.forEach(new OrderItemConsumer(fragment, this.resultList, 0));
        // A later update reaches a list the adapter already shows.
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
