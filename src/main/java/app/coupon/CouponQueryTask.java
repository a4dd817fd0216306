/*
 * Runs a prepared Room query and turns its cursor into a list. queryType 0 returns the first
 * column of each row as a list of strings. Any other type reads full coupon rows inside a
 * transaction, loads their shops in one batched call to CouponRepository.fillShopInfo, and pairs
 * each coupon with its shop as a CouponItem. The task owns the statement and releases it in
 * finalize.
 */
package app.coupon;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import app.ecm.DateConverter;
import app.model.CouponItem;

import android.database.Cursor;

import de.galrimex.ecm.data.Coupon;
import de.galrimex.ecm.data.ECMDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class CouponQueryTask implements Callable {
    /**
     * 0 selects the single-column string query; any other value selects the coupon-and-shop read.
     */
    public final int queryType;
    public final CouponRepository repository;
    public final RoomSQLiteQuery statement;

    public CouponQueryTask(CouponRepository repository, RoomSQLiteQuery statement, int queryType) {
        this.queryType = queryType;
        this.repository = repository;
        this.statement = statement;
    }

    @Override
    public final void finalize() {
        switch (this.queryType) {
            case 0:
                this.statement.release();
                return;
            default:
                this.statement.release();
                return;
        }
    }

    @Override
    public final Object call() {
        switch (this.queryType) {
            case 0: {
                Cursor cursor = DBUtil.query((ECMDatabase_Impl) this.repository.dataSource, this.statement, false, null);
                ArrayList list;
                try {
                    // Sized to the row count up front. A null column value is added as a null
                    // entry, so the result can contain nulls.
                    list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(cursor.isNull(0) ? null : cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }
            default: {
                // The read spans this query and the shop lookup in fillShopInfo, so both run
                // inside one transaction.
                RoomDatabase database = (ECMDatabase_Impl) repository.dataSource;
                database.beginTransaction();
                try {
                    // Passing true lets Room copy the cursor, which is walked twice below.
                    Cursor cursor = DBUtil.query(database, this.statement, true, null);
                    try {
                        // Each lookup throws if the result lacks that column, so a column mismatch
                        // fails here instead of reading the wrong data.
                        int eanCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "EanCode");
                        int eanCodeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "EanCodeType");
                        int startDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "StartDate");
                        int endDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "EndDate");
                        int shopIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ID_Shop");
                        int factorValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "FactorValue");
                        int factorTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "FactorType");
                        int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Title");
                        int overMoneyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "OverMoney");
                        int isReusableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isReusable");
                        int countReusedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CountReused");
                        int couponSourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "couponSource");
                        int ratingPositiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ratingPositive");
                        int ratingNegativeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ratingNegative");
                        int ratingUserIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ratingUser");
                        int ratingHasChangedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ratingHasChanged");
                        // collect the shop ids first so the shops can be loaded in one pass
                        LongSparseArray shops = new LongSparseArray();
                        while (cursor.moveToNext()) {
                            // A row with a null ID_Shop adds no key, and duplicate shop ids
                            // collapse to one key in the sparse array.
                            Long shopKey = cursor.isNull(shopIdIndex) ? null : cursor.getLong(shopIdIndex);
                            if (shopKey != null) {
                                shops.put(shopKey, null);
                            }
                        }
                        // Rewinds to before the first row so the second loop reads every row again
                        // from the start.
                        cursor.moveToPosition(-1);
                        // Replaces the value of each found id with a ShopInfo; ids with no shop
                        // row stay mapped to null.
                        repository.fillShopInfo(shops);
                        ArrayList list = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            Coupon coupon;
                            // When all sixteen mapped columns are null, the item gets a null
                            // coupon but is still added to the list.
                            if (cursor.isNull(eanCodeIndex) && cursor.isNull(eanCodeTypeIndex) && cursor.isNull(startDateIndex)
                                    && cursor.isNull(endDateIndex) && cursor.isNull(shopIdIndex) && cursor.isNull(factorValueIndex)
                                    && cursor.isNull(factorTypeIndex) && cursor.isNull(titleIndex) && cursor.isNull(overMoneyIndex)
                                    && cursor.isNull(isReusableIndex) && cursor.isNull(countReusedIndex)
                                    && cursor.isNull(couponSourceIndex) && cursor.isNull(ratingPositiveIndex)
                                    && cursor.isNull(ratingNegativeIndex) && cursor.isNull(ratingUserIndex)
                                    && cursor.isNull(ratingHasChangedIndex)) {
                                coupon = null;
                            } else {
                                coupon = new Coupon();
                                coupon.eanCode = cursor.isNull(eanCodeIndex) ? null : cursor.getString(eanCodeIndex);
                                coupon.eanCodeType = cursor.isNull(eanCodeTypeIndex) ? null : cursor.getString(eanCodeTypeIndex);
                                // Dates are stored as longs and converted by DateConverter, and a
                                // null column is passed in as null.
                                coupon.startDate = DateConverter.toCalendar(cursor.isNull(startDateIndex) ? null : Long.valueOf(cursor.getLong(startDateIndex)));
                                coupon.endDate = DateConverter.toCalendar(cursor.isNull(endDateIndex) ? null : Long.valueOf(cursor.getLong(endDateIndex)));
                                coupon.shopId = cursor.getInt(shopIdIndex);
                                coupon.factorValue = cursor.getDouble(factorValueIndex);
                                coupon.factorType = cursor.getInt(factorTypeIndex);
                                coupon.title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                                coupon.overMoney = cursor.getDouble(overMoneyIndex);
                                // Booleans are stored as integers, and any nonzero value is true.
                                coupon.isReusable = cursor.getInt(isReusableIndex) != 0;
                                coupon.countReused = cursor.getInt(countReusedIndex);
                                coupon.couponSource = cursor.isNull(couponSourceIndex) ? null : cursor.getString(couponSourceIndex);
                                coupon.ratingPositive = cursor.getInt(ratingPositiveIndex);
                                coupon.ratingNegative = cursor.getInt(ratingNegativeIndex);
                                coupon.ratingUser = cursor.getInt(ratingUserIndex);
                                coupon.ratingHasChanged = cursor.getInt(ratingHasChangedIndex) != 0;
                            }
                            // The same key used in the first pass finds the shop again, so every
                            // item for one shop shares a single ShopInfo instance.
                            Long shopKey = cursor.isNull(shopIdIndex) ? null : cursor.getLong(shopIdIndex);
                            ShopInfo shop;
                            if (shopKey != null) {
                                shop = (ShopInfo) shops.get(shopKey);
                            } else {
                                shop = null;
                            }
                            CouponItem item = new CouponItem();
                            item.coupon = coupon;
                            item.shop = shop;
                            list.add(item);
                        }
                        // Marked successful only after every row is read. An exception skips this,
                        // and endTransaction then rolls back.
                        database.setTransactionSuccessful();
                        return list;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    // Runs after the cursor is closed, because the inner finally completes first.
                    database.endTransaction();
                }
            }
        }
    }
}
