package de.galrimex.ecm.ui.coupons;

import K0.CreationExtras;

import K4.KClassProvider;
import K4.KClassType;
import K4.ParcelValidator;

import R3.MultiHolder;

import V0.RoomDatabase;
import V0.RoomSQLiteQuery;

import V1.ViewBinder;
import V1.ViewModelNames;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;

import c.ComponentActivity;

import de.galrimex.ecm.data.ECMDatabase_Impl;
import de.galrimex.ecm.data.MainViewModel;

import app.coupon.BillingLogger;
import app.coupon.CouponDatabaseHolder;
import app.coupon.QueryTask;

import app.barcode.ui.FragmentMenuHandler;
import app.barcode.ui.ResultObserver;

/**
 * Lists cashed shop coupon relations, newest cash date first.
 */
public class StatisticsFragment extends Fragment {

    public MainViewModel viewModel;
    public MultiHolder binding;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                      ViewGroup container, Bundle savedInstanceState) {
        View view = o().inflate(2131492963, null, false);
        RecyclerView recyclerView = (RecyclerView) ViewBinder.findChildViewById(view, 2131297057);
        if (recyclerView == null) {
            String resourceName = view.getResources().getResourceName(2131297057);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new MultiHolder((ConstraintLayout) view, recyclerView, 27, false);

        // Same activity-scoped model lookup as in MultiImportFragment.
        ComponentActivity activity = V();
        ViewModelStore store = activity.e();
        ViewModelProvider.Factory factory = activity.k();
        CreationExtras extras = activity.a();
        ParcelValidator.checkNotNull(store, "store");
        ParcelValidator.checkNotNull(factory, "factory");
        BillingLogger provider = new BillingLogger(store, factory, extras);
        KClassType modelClass = KClassProvider.getKClass(MainViewModel.class);
        String canonicalName = ViewModelNames.getCanonicalName(modelClass);
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        viewModel = (MainViewModel) provider.getViewModel(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName));

        // observe all cashed coupon relations that are not marked for deletion
        CouponDatabaseHolder dao = (CouponDatabaseHolder) viewModel.repository.dao;
        // The query has no bind arguments. Rows with the same CASH_DATE are ordered by SHOP_ID
        // ascending.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM shop_coupon_relation WHERE mustDeleted=0 ORDER BY CASH_DATE DESC, SHOP_ID ASC", 0);
        RoomDatabase database = (ECMDatabase_Impl) dao.database;
        // Changes to shop_coupon_relation run the query again and push the new rows to the
        // observer. false means the query is not run inside a transaction.
        String[] tables = {"shop_coupon_relation"};
        QueryTask task = new QueryTask(dao, 1, query);
        database.e.createLiveData(tables, false, task).observe(u(), new ResultObserver(3, this));

        V().h(new FragmentMenuHandler(4, this), u());

        return (ConstraintLayout) binding.root;
    }
}
