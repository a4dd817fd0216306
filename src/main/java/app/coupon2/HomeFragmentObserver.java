/*
 * Observes data changes for the home screen and acts in one of two ways, chosen by mode. In mode 0
 * it clears the section adapter and rebuilds a coupons section and an other section from the shop
 * and coupon repositories. When neither section gets items, it counts rows in the coupon and shop
 * tables to choose between the empty layout and the no-results layout. In any other mode the
 * incoming list enables the action button and may start a background community update.
 */
package app.coupon2;

import android.database.Cursor;

import androidx.lifecycle.Observer;

import app.coupon.CouponRepository;
import app.coupon.CouponReportBuilder;
import app.coupon.CouponResultCollector;
import app.coupon.FragmentRegistry;

import de.galrimex.ecm.R;
import de.galrimex.ecm.data.ECMDatabase_Impl;
import de.galrimex.ecm.data.MainViewModel;
import de.galrimex.ecm.ui.home.HomeFragment;

import de.galrimex.ecm.helpers.CouponMatchConsumer;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class HomeFragmentObserver implements Observer
{

    /**
     * 0 selects the section rebuild in onChanged; every other value selects the list branch.
     */
    public final int mode;
    public final HomeFragment fragment;

    public HomeFragmentObserver(HomeFragment homeFragment, int observerMode)
    {
        mode = observerMode;
        fragment = homeFragment;
    }

    @Override
    public final void onChanged(Object obj)
    {
        // Mode 0 observes the billing version, any other mode observes a list.
        switch(mode)
        {
        case 0:
        {
            HomeFragment homeFragment = fragment;
            homeFragment.adapter.clearSections();
            // A section hides the empty layout; without one, the counts below decide it again.
            homeFragment.binding.emptyLayout.setVisibility(8);
            boolean favoritesOnly = homeFragment.prefs.getBoolean("show_only_favorites", false);
            MainViewModel model = homeFragment.viewModel;
            // The sort order value is read once here and passed both to the shop load and to the
            // coupon query below.
            int i = model.getSortOrder().c();
            ArrayList shops = model.shopRepository.loadFavoriteShops(i);
            ArrayList couponItems = new ArrayList();
            Calendar today = Calendar.getInstance();
            Calendar tomorrow = Calendar.getInstance();
            // Field 5 is Calendar.DATE, so tomorrow is this moment plus one day.
            tomorrow.add(5, 1);
            // couponItems is shared: the per-shop builder and the per-coupon consumer both receive
            // it, and the collector in the next step gets it alongside otherItems.
            shops.forEach(new CouponReportBuilder(model, favoritesOnly, i, today, tomorrow, couponItems));
            model.couponRepository.getCoupons(i, -1L).forEach(new CouponMatchConsumer(model, 2, couponItems));
            MainViewModel model1 = homeFragment.viewModel;
            int j = model1.getSortOrder().c();
            // The shops are loaded a second time, with a freshly read sort order, for the second
            // section.
            ArrayList otherShops = model1.shopRepository.loadFavoriteShops(j);
            ArrayList otherItems = new ArrayList();
            otherShops.forEach(new CouponResultCollector(model1, favoritesOnly, couponItems, j, otherItems));
            // Each section is added only when it has items; setVisibility 8 is GONE and 0 is
            // VISIBLE.
            if(couponItems.size() > 0)
            {
                homeFragment.binding.noResultsLayout.setVisibility(8);
                homeFragment.binding.listLayout.setVisibility(0);
                homeFragment.adapter.addAdapter(new SectionAdapter(homeFragment.getString(R.string.home_section_coupons), homeFragment, couponItems));
                // The recycler is told to redraw only when an adapter is attached.
                if(homeFragment.binding.recyclerView.getAdapter() != null)
                    homeFragment.binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
            if(otherItems.size() > 0)
            {
                homeFragment.binding.noResultsLayout.setVisibility(8);
                homeFragment.binding.listLayout.setVisibility(0);
                homeFragment.adapter.addAdapter(new SectionAdapter(homeFragment.getString(R.string.home_section_other), homeFragment, otherItems));
                if(homeFragment.binding.recyclerView.getAdapter() != null)
                    homeFragment.binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
            // No section was added, so the table counts decide between nothing being stored and
            // stored data that produced no items.
            if(homeFragment.adapter.getSectionCount() == 0)
            {
                MainViewModel model2 = homeFragment.viewModel;
                CouponRepository couponDao = (CouponRepository)model2.couponRepository.primary;
                // Room pools these query objects, so release() in the finally block returns this
                // one even when reading fails.
                RoomSQLiteQuery couponQuery = RoomSQLiteQuery.acquire("SELECT COUNT(EanCode) FROM coupon_table", 0);
                RoomDatabase couponDatabase = (ECMDatabase_Impl)couponDao.dataSource;
                // Room's assertNotMainThread throws unless the database allows main-thread
                // queries, so this count must run off the main thread or on such a database.
                couponDatabase.assertNotMainThread();
                Cursor couponCursor = DBUtil.query(couponDatabase, couponQuery, false, null);
                int couponCount;
                try
                {
                    // An empty cursor counts as 0.
                    couponCount = couponCursor.moveToFirst() ? couponCursor.getInt(0) : 0;
                }
                finally
                {
                    couponCursor.close();
                    couponQuery.release();
                }
                FragmentRegistry shopDao = (FragmentRegistry)model2.shopRepository.primary;
                RoomSQLiteQuery shopQuery = RoomSQLiteQuery.acquire("SELECT COUNT(ID) FROM shop_table", 0);
                RoomDatabase shopDatabase = (ECMDatabase_Impl)shopDao.items;
                shopDatabase.assertNotMainThread();
                Cursor shopCursor = DBUtil.query(shopDatabase, shopQuery, false, null);
                int shopCount;
                try
                {
                    shopCount = shopCursor.moveToFirst() ? shopCursor.getInt(0) : 0;
                }
                finally
                {
                    shopCursor.close();
                    shopQuery.release();
                }
                // When both counts are 0 the empty layout shows; any stored coupon or shop instead
                // hides the list and shows the no-results layout.
                if(couponCount == 0 && shopCount == 0)
                {
                    homeFragment.binding.emptyLayout.setVisibility(0);
                } else
                {
                    homeFragment.binding.emptyLayout.setVisibility(8);
                    homeFragment.binding.listLayout.setVisibility(8);
                    homeFragment.binding.noResultsLayout.setVisibility(0);
                }
            }
            return;
        }
        default:
        {
            // A value that is not a List throws ClassCastException here.
            List urlEntries = (List)obj;
            HomeFragment homeFragment = fragment;
            homeFragment.binding.actionButton.setEnabled(urlEntries.size() != 0);
            if(urlEntries.size() > 0)
            {
                // The consumer receives this flag with mode 4; if any entry sets it, one
                // CommunityUpdateRunnable starts on a new thread after the loop, not one per
                // entry.
                AtomicBoolean communityListActive = new AtomicBoolean(false);
                urlEntries.forEach(new CouponMatchConsumer(homeFragment, 4, communityListActive));
                if(communityListActive.get())
                    (new Thread(new CommunityUpdateRunnable(homeFragment, 2))).start();
            }
            return;
        }
        }
    }
}
