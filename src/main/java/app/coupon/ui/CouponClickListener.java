/*
 * Handles the two action buttons of a coupon row, chosen by mode: 0 removes the coupon and clears
 * its vote, and any other value opens the coupon report screen. The removal path reaches the view
 * model through the adapter's primaryContext and refreshes that context's adapter afterward. The
 * report path reads the adapter's fragmentHolder, builds a ToCouponReportAction and navigates with
 * the nav host of the StatisticsFragment that the group adapter's callback holds.
 */
package app.coupon.ui;

import android.view.View;

import androidx.navigation.Navigation;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.galrimex.ecm.ui.coupons.CouponGroupBinding;
import de.galrimex.ecm.R;

import app.coupon.CouponDatabaseHolder;
import app.coupon.DeleteQueryStatement;

import de.galrimex.ecm.data.Coupon;
import de.galrimex.ecm.data.ECMDatabase_Impl;
import de.galrimex.ecm.data.MainViewModel;
import de.galrimex.ecm.ui.coupons.StatisticsFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.ecm.DateConverter;
import app.ecm.NetworkClient;

public final class CouponClickListener implements View.OnClickListener {
    public final int mode;
    public final CouponAdapter adapter;
    public final CouponFormData item;

    public CouponClickListener(CouponAdapter couponAdapter, CouponFormData couponFormData, int mode) {
        this.mode = mode;
        this.adapter = couponAdapter;
        this.item = couponFormData;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                CouponAdapterContext couponAdapterContext = this.adapter.primaryContext;
                CouponFormData couponFormData = this.item;
                String code = couponFormData.code;
                Calendar date = couponFormData.date;
                CouponGroupAdapter couponGroupAdapter = couponAdapterContext.groupAdapter;
                MainViewModel mainViewModel = couponGroupAdapter.viewModel;
                Coupon coupon = mainViewModel.getCoupon(code);
                // A coupon that getCoupon does not find skips the vote reset, but removal still
                // runs. When ratings are enabled, the reset is sent as vote 0.
                if (coupon != null) {
                    coupon.ratingUser = 0;
                    if (couponGroupAdapter.ratingsEnabled) {
                        NetworkClient.syncVote(couponGroupAdapter.activity, coupon, 0, mainViewModel);
                    }
                }
                // With syncEnabled, the statement runs directly on the repository's database
                // through its shared prepared statement; otherwise the view model's deleteCoupon
                // is called with the same code and date.
                if (couponGroupAdapter.syncEnabled) {
                    CouponDatabaseHolder couponDatabaseHolder = (CouponDatabaseHolder) mainViewModel.shopCouponRepository.target;
                    ECMDatabase_Impl database = (ECMDatabase_Impl) couponDatabaseHolder.database;
                    database.assertNotSuspendingTransaction();
                    DeleteQueryStatement deleteStatement = (DeleteQueryStatement) couponDatabaseHolder.deleteStatement;
                    // acquire hands out the shared statement, which must go back through release
                    // on every path, as the outer finally below ensures.
                    SupportSQLiteStatement statement = deleteStatement.acquire();
                    // Bind the coupon code and date, or null where missing
                    if (code == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindString(1, code);
                    }
                    // DateConverter turns the date into a timestamp; a null result binds SQL NULL
                    // at parameter 2, just as a null code does at parameter 1.
                    Long timestamp = DateConverter.toTimestamp(date);
                    if (timestamp == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindLong(2, timestamp.longValue());
                    }
                    // The outer finally always returns the statement to deleteStatement, even if
                    // the calls inside throw. database.endTransaction() runs on success or failure, and
                    // database.setTransactionSuccessful() is reached only if statement.executeUpdateDelete() did not throw.
                    try {
                        database.beginTransaction();
                        try {
                            statement.executeUpdateDelete();
                            database.setTransactionSuccessful();
                        } finally {
                            database.endTransaction();
                        }
                    } finally {
                        deleteStatement.release(statement);
                    }
                } else {
                    mainViewModel.deleteCoupon(code, date);
                }
                // The whole primary adapter is rebound rather than a single position, because this
                // listener keeps no row index.
                couponAdapterContext.adapter.notifyDataSetChanged();
                return;
            default:
                CouponGroupBinding binding = this.adapter.fragmentHolder;
                CouponFormData couponFormData2 = this.item;
                String code2 = couponFormData2.code;
                String source = couponFormData2.source;
                String group = couponFormData2.group;
                Calendar enddate = couponFormData2.endDate;
                // The getClass calls on the group adapter and on the fragment throw
                // NullPointerException early when either one is null.
                CouponGroupAdapter couponGroupAdapter2 = (CouponGroupAdapter) binding.groupAdapter;
                couponGroupAdapter2.getClass();
                // The shop passed on is the title of the binding's group, not a field of the row
                // item.
                String shop = ((CouponGroup) binding.group).title;
                StatisticsFragment statisticsFragment = (StatisticsFragment) couponGroupAdapter2.callback.target;
                statisticsFragment.getClass();
                // Formats the end date as year-month-day, a T, hour:minute, and a literal Z, using
                // the default locale and default time zone; a null endDate throws here.
                String formattedEnddate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.getDefault()).format(enddate.getTime());
                // The action's constructor throws IllegalArgumentException if the code, shop,
                // source or group is null.
                ToCouponReportAction toCouponReportAction = new ToCouponReportAction(code2, shop, source, group, formattedEnddate);
                Navigation.findNavController(statisticsFragment.requireActivity(), R.id.nav_host_fragment_activity_main).navigate(toCouponReportAction);
                return;
        }
    }
}
