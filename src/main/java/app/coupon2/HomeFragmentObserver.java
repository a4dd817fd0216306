package app.coupon2;

import android.database.Cursor;

import androidx.lifecycle.Observer;

import coupon.CouponDaoImpl;
import app.coupon.CouponReportBuilder;
import app.coupon.CouponResultCollector;
import coupon.ShopDaoImpl;

import de.galrimex.ecm.data.ECMDatabase_Impl;
import de.galrimex.ecm.data.MainViewModel;
import de.galrimex.ecm.ui.home.HomeFragment;

import functions.CouponMatchConsumer;

import V1.B4_2;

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
            boolean flag = homefragment.arguments.getBoolean("show_only_favorites", false);
            MainViewModel model = homefragment.viewModel;
            int i = model.getSortOrder().c();
            ArrayList list = model.shopRepository.getShops(i);
            ArrayList arraylist = new ArrayList();
            Calendar calendar = Calendar.getInstance();
            Calendar calendar1 = Calendar.getInstance();
            // Field 5 is Calendar.DATE, so calendar1 is this moment plus one day.
            calendar1.add(5, 1);
            list.forEach(new CouponReportBuilder(model, flag, i, calendar, calendar1, arraylist));
            model.couponRepository.getCoupons(i, -1L).forEach(new CouponMatchConsumer(model, 2, arraylist));
            MainViewModel model1 = homefragment.viewModel;
            int j = model1.getSortOrder().c();
            ArrayList list1 = model1.shopRepository.getShops(j);
            ArrayList arraylist1 = new ArrayList();
            // The first list is passed in only after both forEach passes above have run over it.
            list1.forEach(new CouponResultCollector(model1, flag, arraylist, j, arraylist1));
            if(arraylist.size() > 0)
            {
                // 8 is View.GONE and 0 is View.VISIBLE.
                homefragment.binding.noResultsLayout.setVisibility(8);
                homefragment.binding.listLayout.setVisibility(0);
                homefragment.adapter.addSection(new SectionAdapter(homefragment.s(0x7f1301a4), homefragment, arraylist));
                if(homefragment.binding.recyclerView.getAdapter() != null)
                    homefragment.binding.recyclerView.getAdapter().e();
            }
            if(arraylist1.size() > 0)
            {
                homefragment.binding.noResultsLayout.setVisibility(8);
                homefragment.binding.listLayout.setVisibility(0);
                homefragment.adapter.addSection(new SectionAdapter(homefragment.s(0x7f1301a5), homefragment, arraylist1));
                if(homefragment.binding.recyclerView.getAdapter() != null)
                    homefragment.binding.recyclerView.getAdapter().e();
            }
            // With no section, the two counts decide the layout: both zero shows the empty layout,
            // and otherwise rows exist but neither list got entries, so the no-results layout
            // shows.
            if(homefragment.adapter.getSectionCount() == 0)
            {
                MainViewModel model2 = homefragment.viewModel;
                CouponDaoImpl couponDao = (CouponDaoImpl)model2.couponRepository.dao;
                V0.p_2 couponQuery = V0.p_2.c("SELECT COUNT(EanCode) FROM coupon_table", 0);
                V0.o_2 couponDatabase = (ECMDatabase_Impl)couponDao.database;
                couponDatabase.b();
                Cursor cursor = B4_2.a(couponDatabase, couponQuery, false);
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
                    couponQuery.p();
                }
                ShopDaoImpl shopDao = (ShopDaoImpl)model2.shopRepository.dao;
                V0.p_2 shopQuery = V0.p_2.c("SELECT COUNT(ID) FROM shop_table", 0);
                V0.o_2 shopDatabase = (ECMDatabase_Impl)shopDao.database;
                shopDatabase.b();
                Cursor cursor1 = B4_2.a(shopDatabase, shopQuery, false);
                int shopCount;
                try
                {
                    shopCount = cursor1.moveToFirst() ? cursor1.getInt(0) : 0;
                }
                finally
                {
                    cursor1.close();
                    shopQuery.p();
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
