/*
 * Exports every coupon whose end date is today or later to a semicolon-separated text file and
 * reports progress to the UI. The code reads the coupon table in two passes inside a Room
 * transaction. The first pass gathers shop ids so shop details can be filled in, and the second
 * builds CouponItem pairs. Each item becomes one line appended to the builder handed in, and
 * counters[0] is raised and a progress update posted through the host activity after each line.
 * The whole builder, including anything it already held, is then written to the job's output URI,
 * and a completion task with code 9 is posted.
 */
package app.coupon.imports;

import androidx.collection.LongSparseArray;
import app.coupon.BillingLogger;
import app.coupon.CouponRepository;
import app.coupon.ShopInfo;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import app.ecm.DateConverter;
import app.model.CouponItem;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.coupon2.DispatchRunnable;
import app.multi.MultiHolder;
import app.tasks.DispatchTask;
import app.tasks.IteratorHelper;
import androidx.fragment.app.FragmentActivity;
import android.app.Dialog;

import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.widget.TextView;

import de.galrimex.ecm.data.Coupon;
import de.galrimex.ecm.data.ECMDatabase_Impl;
import de.galrimex.ecm.data.MainViewModel;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public final class CouponExporter implements Runnable {
    public final StringBuilder builder;
    public final int[] counters;
    public final TextView statusView;
    public final Dialog dialog;
    public final BillingLogger exportJob;

    public CouponExporter(BillingLogger exportJob, StringBuilder builder, int[] counters, TextView statusView, Dialog dialog) {
        this.exportJob = exportJob;
        this.builder = builder;
        this.counters = counters;
        this.statusView = statusView;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        MultiHolder multiHolder = ((MainViewModel) exportJob.viewModel).couponRepository;
        // Coupons ending before the start of today are left out.
        Calendar today = Calendar.getInstance();
        // Keeps today's date but sets the time to 00:00:00, so 14:30:12 on some day becomes
        // midnight at the start of that day. Coupons that ended earlier today still pass the
        // filter.
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        // Calendar.set with six fields leaves the milliseconds as they were, so they are cleared
        // here. Without this, the cutoff could sit up to 999 ms after midnight.
        today.set(Calendar.MILLISECOND, 0);
        long todayMillis = today.getTimeInMillis();
        CouponRepository repository = (CouponRepository) multiHolder.primary;
        // The two placeholders are bound in order: the first to the midnight cutoff, the second to
        // the row LIMIT. Rows come sorted by ID_Shop.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM coupon_table  WHERE EndDate >= ? ORDER BY ID_Shop LIMIT ?", 2);
        query.bindLong(1, todayMillis);
        query.bindLong(2, 999999999);
        RoomDatabase database = (ECMDatabase_Impl) repository.dataSource;
        // Room throws here if the call is made on the main thread, so run has to be started from a
        // background thread.
        database.assertNotMainThread();
        // The matching endTransaction sits in the outer finally. setTransactionSuccessful is
        // reached only after every row has been read, so an exception during reading ends the
        // transaction without marking it successful.
        database.beginTransaction();
        ArrayList<CouponItem> couponItems;
        try {
            Cursor cursor = DBUtil.query(database, query, true);
            try {
                int eanIndex = CursorUtil.getColumnIndexOrThrow(cursor, "EanCode");
                int eanTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "EanCodeType");
                int startDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "StartDate");
                int endDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "EndDate");
                int shopIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ID_Shop");
                int factorValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "FactorValue");
                int factorTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "FactorType");
                int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Title");
                int overMoneyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "OverMoney");
                int reusableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isReusable");
                int countReusedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CountReused");
                int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "couponSource");
                int ratingPositiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ratingPositive");
                int ratingNegativeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ratingNegative");
                int ratingUserIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ratingUser");
                int ratingHasChangedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ratingHasChanged");
                // Collect the shop ids first so the shops can be loaded in one go.
                LongSparseArray shops = new LongSparseArray();
                // The first pass stores each non-null shop id as a key with a null value. Repeated
                // ids collapse into one key, so ten coupons from shop 5 give a single entry.
                while (cursor.moveToNext()) {
                    Long shopId;
                    if (cursor.isNull(shopIdIndex)) {
                        shopId = null;
                    } else {
                        shopId = cursor.getLong(shopIdIndex);
                    }
                    if (shopId != null) {
                        shops.put(shopId, null);
                    }
                }
                // Rewinds the cursor to before the first row. Without this, the second loop would
                // start past the end and produce no items.
                cursor.moveToPosition(-1);
                // The second pass reads each shop from this map by id, so an id whose value is
                // still null here gives a coupon with a null shop.
                repository.fillShopInfo(shops);
                // The list is sized to the row count, because each row becomes exactly one
                // CouponItem.
                couponItems = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    Coupon coupon;
                    // A Coupon is left null only when every one of the sixteen columns is null.
                    // Any single non-null column creates an object.
                    if (cursor.isNull(eanIndex) && cursor.isNull(eanTypeIndex) && cursor.isNull(startDateIndex)
                            && cursor.isNull(endDateIndex) && cursor.isNull(shopIdIndex)
                            && cursor.isNull(factorValueIndex) && cursor.isNull(factorTypeIndex)
                            && cursor.isNull(titleIndex) && cursor.isNull(overMoneyIndex)
                            && cursor.isNull(reusableIndex) && cursor.isNull(countReusedIndex)
                            && cursor.isNull(sourceIndex) && cursor.isNull(ratingPositiveIndex)
                            && cursor.isNull(ratingNegativeIndex) && cursor.isNull(ratingUserIndex)
                            && cursor.isNull(ratingHasChangedIndex)) {
                        coupon = null;
                    } else {
                        coupon = new Coupon();
                        if (cursor.isNull(eanIndex)) {
                            coupon.eanCode = null;
                        } else {
                            coupon.eanCode = cursor.getString(eanIndex);
                        }
                        if (cursor.isNull(eanTypeIndex)) {
                            coupon.eanCodeType = null;
                        } else {
                            coupon.eanCodeType = cursor.getString(eanTypeIndex);
                        }
                        // A null date column is handed to DateConverter as a null Long instead of
                        // being read as a number.
                        coupon.startDate = DateConverter.toCalendar(cursor.isNull(startDateIndex) ? null : Long.valueOf(cursor.getLong(startDateIndex)));
                        coupon.endDate = DateConverter.toCalendar(cursor.isNull(endDateIndex) ? null : Long.valueOf(cursor.getLong(endDateIndex)));
                        coupon.shopId = cursor.getInt(shopIdIndex);
                        coupon.factorValue = cursor.getDouble(factorValueIndex);
                        coupon.factorType = cursor.getInt(factorTypeIndex);
                        if (cursor.isNull(titleIndex)) {
                            coupon.title = null;
                        } else {
                            coupon.title = cursor.getString(titleIndex);
                        }
                        coupon.overMoney = cursor.getDouble(overMoneyIndex);
                        // Boolean columns are stored as integers. Any non-zero value reads as
                        // true, so 1 or 2 both give true.
                        coupon.isReusable = cursor.getInt(reusableIndex) != 0;
                        coupon.countReused = cursor.getInt(countReusedIndex);
                        if (cursor.isNull(sourceIndex)) {
                            coupon.couponSource = null;
                        } else {
                            coupon.couponSource = cursor.getString(sourceIndex);
                        }
                        coupon.ratingPositive = cursor.getInt(ratingPositiveIndex);
                        coupon.ratingNegative = cursor.getInt(ratingNegativeIndex);
                        coupon.ratingUser = cursor.getInt(ratingUserIndex);
                        coupon.ratingHasChanged = cursor.getInt(ratingHasChangedIndex) != 0;
                    }
                    // The shop id is read again for this row because the first pass kept only the
                    // set of ids, not one per row.
                    Long shopId;
                    if (cursor.isNull(shopIdIndex)) {
                        shopId = null;
                    } else {
                        shopId = cursor.getLong(shopIdIndex);
                    }
                    ShopInfo shop;
                    if (shopId != null) {
                        shop = (ShopInfo) shops.get(shopId);
                    } else {
                        shop = null;
                    }
                    CouponItem couponItem = new CouponItem();
                    couponItem.coupon = coupon;
                    couponItem.shop = shop;
                    couponItems.add(couponItem);
                }
                // Marks the read-only transaction successful before the cursor is closed and the
                // query released in the finally block.
                database.setTransactionSuccessful();
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            database.endTransaction();
        }
        FragmentActivity host = (FragmentActivity) exportJob.activity;
        for (CouponItem couponItem : couponItems) {
            // Coupons without a shop are exported under the fixed name "ECM".
            String shopName = "ECM";
            String factorType = "";
            if (couponItem.shop != null) {
                shopName = couponItem.shop.name;
            }
            // The factor is truncated toward zero, so a factor of 2.9 is written as "2".
            String factorValue = String.valueOf((int) couponItem.coupon.factorValue);
            // Factor types 1 to 4 map to fixed labels. Any other type leaves the field empty.
            switch (couponItem.coupon.factorType) {
                case 1:
                    factorType = "Fach";
                    break;
                case 2:
                    factorType = "Extra";
                    break;
                case 3:
                    factorType = "\u20ac";
                    break;
                case 4:
                    factorType = "%";
                    break;
            }
            String title = couponItem.coupon.title;
            String overMoney = "";
            // The minimum-spend amount is written only when it is positive. For example, 10.0
            // becomes "10.0 €", and 0 leaves the field empty.
            if (couponItem.coupon.overMoney > 0.0d) {
                overMoney = IteratorHelper.concat(Double.toString(couponItem.coupon.overMoney), " \u20ac");
            }
            Calendar startDate = couponItem.coupon.startDate;
            Calendar endDate = couponItem.coupon.endDate;
            Calendar currentDate = Calendar.getInstance();
            String startDateString = "";
            String endDateString = "";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
            // The start date is written only when it lies after the current moment. A coupon that
            // is already valid gets an empty start field.
            if (currentDate.compareTo(startDate) < 0) {
                startDateString = simpleDateFormat.format(startDate.getTime());
            }
            // The end date is always written as day.month.year, for example 05.03.2025.
            endDateString = simpleDateFormat.format(endDate.getTime());
            String ean = couponItem.coupon.eanCode;
            String eanType = couponItem.coupon.eanCodeType;
            String reusable = couponItem.coupon.isReusable ? "1" : "0";
            String source = couponItem.coupon.couponSource != null ? couponItem.coupon.couponSource : "";
            StringBuilder stringBuilder = builder;
            // Field order is: min spend, EAN, EAN type, factor label, factor value, start, end,
            // title, shop, reusable flag (1 or 0), source. Each record ends with the platform line
            // separator.
            stringBuilder.append(overMoney + ";"
                    + ean + ";" + eanType + ";" + factorType + ";" + factorValue + ";" + startDateString + ";" + endDateString + ";" + title + ";" + shopName + ";" + reusable + ";" + source
            ).append(System.lineSeparator());

            // counters[0] is the running count of exported lines. The same array is handed to the
            // UI runnables posted below and to the completion task.
            counters[0] = counters[0] + 1;
            // One progress update is posted per coupon, so the UI shows the count as it grows.
            host.runOnUiThread(
                    new DispatchRunnable(statusView, 1, counters)
            );
        }
        // The whole export is held in memory and written in a single call.
        String txt = builder.toString();
        try {
            // Mode "w" writes over the target. A null stream means nothing is written. Any
            // exception during the write is only logged, and the completion task below is still
            // posted.
            OutputStream outputStream = host.getContentResolver().openOutputStream((Uri) exportJob.outputUri, "w");
            if (outputStream != null) {
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream));
                writer.write(txt);
                writer.flush();
                writer.close();
                outputStream.close();
            }
        } catch (Exception ex) {
            Log.e("ECM Exporter", String.valueOf(ex));
        }
        // Posts the completion step with code 9 after the write attempt, handing over the dialog
        // and the final counters.
        host.runOnUiThread(
                new DispatchTask(exportJob, dialog, counters, 9)
        );
    }
}
