/*
 * Builds the ordered coupon list of one shop in OrdersFragment from two LiveData sources. Mode 0
 * receives the stored ShopCouponEntry rows and refills the shared list. It then registers a
 * billing-version observer that will add coupons, and puts a new CouponAdapter and drag helper on
 * the RecyclerView. Mode 1 is that billing observer for a shop that already has rows. The list
 * given to the constructor is the same instance the adapter shows, so later changes only need
 * notifyDataSetChanged.
 */
package app.coupon2;

import androidx.lifecycle.Observer;

import app.tasks.DispatchAdapter;
import app.coupon.ShopCouponEntry;

import de.galrimex.ecm.data.MainViewModel;
import de.galrimex.ecm.ui.home.OrdersFragment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.coupon.IntValueExtractor;
import androidx.recyclerview.widget.ItemTouchHelper;
import de.galrimex.ecm.ui.home.ItemTouchAdapterCallback;

public final class OrdersObserver implements Observer {
    public final OrdersFragment fragment;
    public final int mode;
    public final ArrayList list;

    public OrdersObserver(OrdersFragment fragment, ArrayList list, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                List<ShopCouponEntry> entries = (List<ShopCouponEntry>) obj;
                OrdersFragment fragment = this.fragment;
                final ArrayList itemList = this.list;
                // LiveData hands over its last value again before the fresh one: the list starts anew,
                // and the billing observer an earlier hand-over registered goes.
                itemList.clear();
                fragment.viewModel.billingRepository.billingVersion.removeObservers(fragment.getViewLifecycleOwner());
                if (entries.size() == 0) {
                    // No stored order yet: build it from the shop's coupons.
                    ArrayList matchedList = new ArrayList();
                    ArrayList sourceList = new ArrayList();
                    // Both new lists start empty. OrdersUpdateObserver writes its rows into
                    // itemList, the list the adapter below receives.
                    fragment.viewModel.billingRepository.billingVersion.observe(fragment.getViewLifecycleOwner(), new OrdersUpdateObserver(fragment, sourceList, matchedList, itemList));
                } else {
                    itemList.addAll(entries);
                    // Observing an active lifecycle can deliver the current billing value at once,
                    // before the adapter below exists. Mode 1 therefore checks for a null adapter.
                    fragment.viewModel.billingRepository.billingVersion.observe(fragment.getViewLifecycleOwner(), new OrdersObserver(fragment, itemList, 1));
                }
                // Each change of the stored rows replaces the adapter and attaches a new
                // ItemTouchHelper to the same RecyclerView.
                fragment.adapter = new CouponAdapter(fragment.requireContext(), itemList, new DispatchAdapter(19 , fragment));
                fragment.binding.recyclerView.setAdapter(fragment.adapter);
                fragment.itemTouchHelperState = new ItemTouchHelper(new ItemTouchAdapterCallback(fragment.adapter));
                fragment.itemTouchHelperState.attachToRecyclerView(fragment.binding.recyclerView);
                break;
            default:
                MainViewModel.BillingVersion billingVersion = (MainViewModel.BillingVersion) obj;
                OrdersFragment fragment2 = this.fragment;
                MainViewModel mainViewModel = fragment2.viewModel;
                int shopId = fragment2.shopId;
                // The billing value itself is unused; its change only triggers a reload with the
                // current limit.
                int limit = mainViewModel.getBilling().getLimit();
                final ArrayList itemList2 = this.list;
                mainViewModel.couponStore.getCouponsByShop(limit, shopId).forEach(new OrderItemConsumer(fragment2, itemList2, 1));
                // Existing rows stay, only coupons with new titles are added, and the whole list
                // is then resorted by the int key IntValueExtractor(1) yields.
                itemList2.sort(Comparator.comparingInt(new IntValueExtractor(1)));
                // A later update reaches a list the adapter already shows.
                if (fragment2.adapter != null) {
                    fragment2.adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
