package app.coupon2;

import android.database.Cursor;

import androidx.lifecycle.Observer;

import app.coupon.CouponRepository;
import app.coupon.CouponReportBuilder;
import app.coupon.CouponResultCollector;
import app.coupon.FragmentRegistry;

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

/**
 * One observer class serves two sources. mode picks the handler, and any mode other than 0 expects
 * obj to be a List.
 */
public final class HomeFragmentObserver implements Observer
{

    public final int mode;
    public final HomeFragment fragment;

    public HomeFragmentObserver(HomeFragment homefragment, int i)
    {
        mode = i;
        fragment = homefragment;
    }

    @Override
    public final void onChanged(Object obj)
    {
        // Mode 0 observes the billing version, any other mode observes a list.
        switch(mode)
        {
        case 0:
        {
            HomeFragment homefragment = fragment;
            // Sections are cleared first so repeated updates do not stack duplicate sections.
            homefragment.adapter.clearSections();
            // A section hides the empty layout; without one, the counts below decide it again.
            homefragment.binding.emptyLayout.setVisibility(8);
            boolean flag = homefragment.prefs.getBoolean("show_only_favorites", false);
            MainViewModel model = homefragment.viewModel;
            int i = model.getBilling().getLimit();
            ArrayList list = model.shopRepository.loadFavoriteShops(i);
            ArrayList arraylist = new ArrayList();
            Calendar calendar = Calendar.getInstance();
            Calendar calendar1 = Calendar.getInstance();
            // Field 5 is Calendar.DATE, so calendar1 is this moment plus one day.
            calendar1.add(5, 1);
            list.forEach(new CouponReportBuilder(model, flag, i, calendar, calendar1, arraylist));
            model.couponRepository.getCoupons(i, -1L).forEach(new CouponMatchConsumer(model, 2, arraylist));
            MainViewModel model1 = homefragment.viewModel;
            int j = model1.getBilling().getLimit();
            ArrayList list1 = model1.shopRepository.loadFavoriteShops(j);
            ArrayList arraylist1 = new ArrayList();
            // The first list is passed in only after both forEach passes above have run over it.
            list1.forEach(new CouponResultCollector(model1, flag, arraylist, j, arraylist1));
            if(arraylist.size() > 0)
            {
                // 8 is View.GONE and 0 is View.VISIBLE.
                homefragment.binding.noResultsLayout.setVisibility(8);
                homefragment.binding.listLayout.setVisibility(0);
                homefragment.adapter.addAdapter(new SectionAdapter(homefragment.getString(0x7f1301a4), homefragment, arraylist));
                if(homefragment.binding.recyclerView.getAdapter() != null)
                    homefragment.binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
            if(arraylist1.size() > 0)
            {
                homefragment.binding.noResultsLayout.setVisibility(8);
                homefragment.binding.listLayout.setVisibility(0);
                homefragment.adapter.addAdapter(new SectionAdapter(homefragment.getString(0x7f1301a5), homefragment, arraylist1));
                if(homefragment.binding.recyclerView.getAdapter() != null)
                    homefragment.binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
            // With no section, the two counts decide the layout: both zero shows the empty layout,
            // and otherwise rows exist but neither list got entries, so the no-results layout
            // shows.
            if(homefragment.adapter.getSectionCount() == 0)
            {
                MainViewModel model2 = homefragment.viewModel;
                CouponRepository couponDao = (CouponRepository)model2.couponRepository.primary;
                RoomSQLiteQuery couponQuery = RoomSQLiteQuery.acquire("SELECT COUNT(EanCode) FROM coupon_table", 0);
                RoomDatabase couponDatabase = (ECMDatabase_Impl)couponDao.dataSource;
                couponDatabase.assertNotMainThread();
                Cursor cursor = DBUtil.query(couponDatabase, couponQuery, false, null);
                int couponCount;
                try
                {
                    // An empty cursor counts as 0. The finally block closes the cursor and
                    // releases the query even when reading throws.
                    couponCount = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                }
                finally
                {
                    cursor.close();
                    couponQuery.release();
                }
                FragmentRegistry shopDao = (FragmentRegistry)model2.shopRepository.primary;
                RoomSQLiteQuery shopQuery = RoomSQLiteQuery.acquire("SELECT COUNT(ID) FROM shop_table", 0);
                RoomDatabase shopDatabase = (ECMDatabase_Impl)shopDao.items;
                shopDatabase.assertNotMainThread();
                Cursor cursor1 = DBUtil.query(shopDatabase, shopQuery, false, null);
                int shopCount;
                try
                {
                    shopCount = cursor1.moveToFirst() ? cursor1.getInt(0) : 0;
                }
                finally
                {
                    cursor1.close();
                    shopQuery.release();
                }
                if(couponCount == 0 && shopCount == 0)
                {
                    homefragment.binding.emptyLayout.setVisibility(0);
                } else
                {
                    homefragment.binding.emptyLayout.setVisibility(8);
                    homefragment.binding.listLayout.setVisibility(8);
                    homefragment.binding.noResultsLayout.setVisibility(0);
                }
            }
            return;
        }
        default:
        {
            List list2 = (List)obj;
            HomeFragment homefragment1 = fragment;
            // The button is enabled only for a non-empty list.
            homefragment1.binding.actionButton.setEnabled(list2.size() != 0);
            if(list2.size() > 0)
            {
                // AtomicBoolean gives the consumer a mutable flag. The background thread starts
                // only when that flag ends true.
                AtomicBoolean atomicboolean = new AtomicBoolean(false);
                list2.forEach(new CouponMatchConsumer(homefragment1, 4, atomicboolean));
                if(atomicboolean.get())
                    (new Thread(new CommunityUpdateRunnable(homefragment1, 2))).start();
            }
            return;
        }
        }
    }
}
