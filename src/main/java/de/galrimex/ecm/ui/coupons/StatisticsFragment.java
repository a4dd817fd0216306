/*
 * Builds a statistics screen. It inflates a layout whose one required view is a list, gets the
 * activity-shared MainViewModel, and observes a Room query over shop_coupon_relation. That query
 * reruns whenever the table changes and delivers each result to ResultObserver while the view is
 * alive. It also adds a menu provider bound to the view's lifecycle.
 */
package de.galrimex.ecm.ui.coupons;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.viewbinding.ViewBindings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.ComponentActivity;

import de.galrimex.ecm.data.ECMDatabase_Impl;
import de.galrimex.ecm.data.MainViewModel;

import app.coupon.BillingLogger;
import app.coupon.CouponDatabaseHolder;
import app.coupon.QueryTask;

import app.barcode.ui.FragmentMenuHandler;
import app.barcode.ui.ResultObserver;

import de.galrimex.ecm.R;

public class StatisticsFragment extends Fragment {

    public MainViewModel viewModel;
    public StatisticsBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                      ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.fragment_statistics, null, false);
        // The list is the only view this layout must contain; if it is absent, the throw names
        // recycler_view.
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view);
        if (recyclerView == null) {
            String resourceName = view.getResources().getResourceName(R.id.recycler_view);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new StatisticsBinding((ConstraintLayout) view, recyclerView, 27, false);

        ComponentActivity activity = requireActivity();
        ViewModelStore store = activity.getViewModelStore();
        ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
        CreationExtras extras = activity.getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(factory, "factory");
        ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        KClass modelClass = Reflection.getOrCreateKotlinClass(MainViewModel.class);
        String canonicalName = modelClass.getQualifiedName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // This is the same activity-scoped default key that MultiImportFragment uses, so both
        // screens share one MainViewModel.
        viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), MainViewModel.class);

        // observe all cashed coupon relations that are not marked for deletion
        CouponDatabaseHolder dao = (CouponDatabaseHolder) viewModel.shopCouponRepository.target;
        // Acquired with 0 bind arguments because the SQL has no placeholders. Rows with equal
        // CASH_DATE fall back to SHOP_ID ascending; for example, shops 7 and 3 on the same date
        // list 3 first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM shop_coupon_relation WHERE mustDeleted=0 ORDER BY CASH_DATE DESC, SHOP_ID ASC", 0);
        RoomDatabase database = (ECMDatabase_Impl) dao.database;
        // These tables tell Room's invalidation tracker which changes should rerun the query.
        String[] tables = {"shop_coupon_relation"};
        QueryTask task = new QueryTask(dao, 1, query);
        // false means the query does not run inside a transaction. Observing with the view's
        // lifecycle owner means results are delivered only while the view exists.
        database.getInvalidationTracker().createLiveData(tables, false, task).observe(getViewLifecycleOwner(), new ResultObserver(3, this));

        // Bound to the view's lifecycle owner, so the menu provider is removed when the view is
        // destroyed and each view recreation adds one fresh provider.
        requireActivity().addMenuProvider(new FragmentMenuHandler(4, this), getViewLifecycleOwner());

        return (ConstraintLayout) binding.root;
    }
}
