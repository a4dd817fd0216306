/*
 * Looks up and creates shop-coupon relation rows in the Room database, and starts partner sync for
 * them. findShopCouponRelation resolves the shop, the card and the coupon through MainViewModel,
 * then runs one of two hand-written queries on the relation table. createShopCouponRelation loads
 * every card, picks one by name and inserts a new relation through the repository.
 * syncCouponRelation gathers the same lookups and hands them to a SyncTask on a new thread. Both
 * database methods assert that they are off the main thread.
 */
package app.ecm;

import android.content.Context;
import android.database.Cursor;
import android.util.Base64;
import android.util.Log;

import androidx.preference.PreferenceManager;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.coupon.Card;
import app.coupon.SharedRequestHolder;
import app.coupon.ShopCouponRelation;
import app.coupon.CouponDatabaseHolder;
import app.coupon.ShopInfo;
import app.tasks.SyncTask;

import de.galrimex.ecm.data.Coupon;
import de.galrimex.ecm.data.ECMDatabase_Impl;
import de.galrimex.ecm.data.MainViewModel;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public abstract class CouponRelationHelper {
    /**
     * Returns the first non-reusable relation for the coupon and shop whose CASH_DATE equals
     * calendar's millis exactly, also requiring the card when cardName names one. Returns null
     * when no row matches.
     */
    public static ShopCouponRelation findShopCouponRelation(MainViewModel mainViewModel, String couponCode, String shopName, String cardName, Calendar calendar) {
        ShopCouponRelation relationByCashDate;
        Coupon coupon = mainViewModel.getCoupon(couponCode);
        // A partner's coupon that this user does not hold is matched by its code as given, the way
        // createShopCouponRelation stores it.
        if (coupon == null) {
            coupon = new Coupon();
            coupon.eanCode = couponCode;
        }
        // The shop id comes from its name, and the whole shop is then loaded by that id.
        ShopInfo shop = mainViewModel.getShopById(mainViewModel.getShopIdByName(shopName));
        Card card = null;
        // An empty cardName leaves card null, which selects the query without a CARD_ID condition,
        // so rows for any card match.
        if (cardName.length() > 0) {
            card = mainViewModel.getCardByName(cardName);
        }
        if (coupon == null) {
            relationByCashDate = null;
        } else if (card == null) {
            // Casting the repository target gives access to its RoomDatabase. The query is run by
            // hand instead of through a DAO method.
            CouponDatabaseHolder dao = (CouponDatabaseHolder) mainViewModel.shopCouponRepository.target;
            int shopId = shop.shopId;
            String code = coupon.eanCode;
            long timeInMillis = calendar.getTimeInMillis();
            // Asks for three bind slots. Arguments bind by 1-based index in the order of the ?
            // marks: shop, code, cash date.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM shop_coupon_relation WHERE SHOP_ID=? AND COUPON_CODE=? AND isReusable=0 AND CASH_DATE=?",
                    3);
            query.bindLong(1, shopId);
            if (code == null) {
                query.bindNull(2);
            } else {
                query.bindString(2, code);
            }
            query.bindLong(3, timeInMillis);
            RoomDatabase database = dao.database;
            // Room throws IllegalStateException on the main thread unless the database allows
            // main-thread queries.
            database.assertNotMainThread();
            // Passing false asks DBUtil not to copy the cursor into memory, so rows are read live
            // and the cursor must be closed.
            Cursor cursor = DBUtil.query(database, query, false, null);
            try {
                // Column indexes are looked up once by name. getColumnIndexOrThrow throws if the
                // table lacks a column.
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ID");
                int shopIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "SHOP_ID");
                int couponCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "COUPON_CODE");
                int cardIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CARD_ID");
                int cashDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CASH_DATE");
                int reusableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isReusable");
                int partnerPayedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPartnerPayed");
                int syncedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSynced");
                int mustDeletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mustDeleted");
                // Only the first matching row is read. Any further rows with the same shop, code
                // and exact millisecond are ignored.
                if (cursor.moveToFirst()) {
                    relationByCashDate = new ShopCouponRelation();
                    relationByCashDate.id = cursor.getLong(idIndex);
                    relationByCashDate.shopId = cursor.getInt(shopIdIndex);
                    relationByCashDate.couponCode = cursor.isNull(couponCodeIndex) ? null : cursor.getString(couponCodeIndex);
                    relationByCashDate.cardId = cursor.getInt(cardIdIndex);
                    // A NULL CASH_DATE is passed to the converter as null rather than 0.
                    relationByCashDate.cashDate = DateConverter.fromTimestamp(cursor.isNull(cashDateIndex) ? null : Long.valueOf(cursor.getLong(cashDateIndex)));
                    // SQLite keeps these flags as integers, and any non-zero value reads as true.
                    relationByCashDate.isReusable = cursor.getInt(reusableIndex) != 0;
                    relationByCashDate.isPartnerPayed = cursor.getInt(partnerPayedIndex) != 0;
                    relationByCashDate.isSynced = cursor.getInt(syncedIndex) != 0;
                    relationByCashDate.mustDeleted = cursor.getInt(mustDeletedIndex) != 0;
                } else {
                    relationByCashDate = null;
                }
            } finally {
                // Runs even when reading throws, so the cursor is always closed and query.release()
                // always runs.
                cursor.close();
                query.release();
            }
        } else {
            CouponDatabaseHolder dao = (CouponDatabaseHolder) mainViewModel.shopCouponRepository.target;
            int shopId = shop.shopId;
            int cardId = card.id;
            String code = coupon.eanCode;
            long timeInMillis = calendar.getTimeInMillis();
            // Same read as the branch above, with CARD_ID added, so it uses four bind slots in the
            // order shop, code, card, cash date.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM shop_coupon_relation WHERE SHOP_ID=? AND COUPON_CODE=? AND CARD_ID=? AND isReusable=0 AND CASH_DATE=?",
                    4);
            query.bindLong(1, shopId);
            if (code == null) {
                query.bindNull(2);
            } else {
                query.bindString(2, code);
            }
            query.bindLong(3, cardId);
            query.bindLong(4, timeInMillis);
            RoomDatabase database = dao.database;
            database.assertNotMainThread();
            Cursor cursor = DBUtil.query(database, query, false, null);
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ID");
                int shopIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "SHOP_ID");
                int couponCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "COUPON_CODE");
                int cardIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CARD_ID");
                int cashDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CASH_DATE");
                int reusableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isReusable");
                int partnerPayedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPartnerPayed");
                int syncedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSynced");
                int mustDeletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mustDeleted");
                if (cursor.moveToFirst()) {
                    relationByCashDate = new ShopCouponRelation();
                    relationByCashDate.id = cursor.getLong(idIndex);
                    relationByCashDate.shopId = cursor.getInt(shopIdIndex);
                    relationByCashDate.couponCode = cursor.isNull(couponCodeIndex) ? null : cursor.getString(couponCodeIndex);
                    relationByCashDate.cardId = cursor.getInt(cardIdIndex);
                    relationByCashDate.cashDate = DateConverter.fromTimestamp(cursor.isNull(cashDateIndex) ? null : Long.valueOf(cursor.getLong(cashDateIndex)));
                    relationByCashDate.isReusable = cursor.getInt(reusableIndex) != 0;
                    relationByCashDate.isPartnerPayed = cursor.getInt(partnerPayedIndex) != 0;
                    relationByCashDate.isSynced = cursor.getInt(syncedIndex) != 0;
                    relationByCashDate.mustDeleted = cursor.getInt(mustDeletedIndex) != 0;
                } else {
                    relationByCashDate = null;
                }
            } finally {
                cursor.close();
                query.release();
            }
        }
        return relationByCashDate;
    }

    /**
     * Reads the user id and partner key from the preferences file named by PreferenceManager.getDefaultSharedPreferencesName, and returns
     * at once when the key is empty. Shop, card and coupon are looked up on the calling thread.
     * The rest runs on a new thread that nobody waits for.
     */
    public static void syncCouponRelation(final Context context, final MainViewModel mainViewModel, final ShopCouponRelation shopCouponRelation, final int action) {
        // When no user id is stored, an empty string is passed to the task.
        String userUuid = PreferenceManager.getDefaultSharedPreferences(context).getString("de.galrimex.ecm.userUUID", "");
        // Formats timestamps as ISO-8601 with a literal Z. The zone is set to UTC on the next line
        // so that the Z is correct.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String secretKey = PreferenceManager.getDefaultSharedPreferences(context).getString("prefPartnerSyncSecretKey", "");
        if (secretKey.length() == 0) {
            return;
        }
        // Flag 0 is Base64.DEFAULT, which wraps long output and appends a newline to the encoded
        // key.
        final String encodedKey = Base64.encodeToString(secretKey.getBytes(StandardCharsets.UTF_8), 0);
        final ShopInfo shop = mainViewModel.getShopById(shopCouponRelation.shopId);
        final Card card = mainViewModel.getCardById(shopCouponRelation.cardId);
        final Coupon coupon = mainViewModel.getCoupon(shopCouponRelation.couponCode);
        // The thread is neither joined nor kept, so the caller cannot tell when or whether the
        // sync finished. action is passed through unread here.
        new Thread(new SyncTask(encodedKey, userUuid, shopCouponRelation, shop, card, simpleDateFormat, coupon, action, mainViewModel)).start();
    }

    /**
     * Inserts a new relation for the named shop and card at the given cash date, marked
     * partner-paid and synced. cardId is -1 when no card name matches.
     */
    public static void createShopCouponRelation(MainViewModel mainViewModel, String couponCode, String shopName, String cardName, Calendar calendar) {
        ArrayList arrayList;
        ShopInfo shop = mainViewModel.getShopById(mainViewModel.getShopIdByName(shopName));
        SharedRequestHolder sharedRequestHolder = (SharedRequestHolder) mainViewModel.cardRepository.target;
        Card card = null;
        // Reads the whole card table with no arguments, then filters by name in memory.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from card_table", 0);
        ((RoomDatabase) sharedRequestHolder.primary).assertNotMainThread();
        Cursor cursor = DBUtil.query((ECMDatabase_Impl) sharedRequestHolder.primary, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ID");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
            int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Code");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Type");
            int customerNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "custumerNumber");
            // The list is pre-sized to the row count, so it needs no growth while filling.
            arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                Card cardRow = new Card();
                cardRow.id = cursor.getInt(idIndex);
                cardRow.name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                cardRow.code = cursor.isNull(codeIndex) ? null : cursor.getString(codeIndex);
                cardRow.type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                cardRow.customerNumber = cursor.isNull(customerNumberIndex) ? null : cursor.getString(customerNumberIndex);
                arrayList.add(cardRow);
            }
        } finally {
            cursor.close();
            query.release();
        }
        // The loop does not stop at the first match, so when two cards share a name ignoring case,
        // the later row wins.
        if (cardName.length() > 0 && arrayList.size() > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (((Card) arrayList.get(i)).name.equalsIgnoreCase(cardName)) {
                    card = (Card) arrayList.get(i);
                }
            }
        }
        ShopCouponRelation shopCouponRelation = new ShopCouponRelation();
        shopCouponRelation.couponCode = couponCode;
        // The caller's Calendar object itself is stored, so changing it afterwards also changes
        // this relation before the insert.
        shopCouponRelation.cashDate = calendar;
        shopCouponRelation.isPartnerPayed = true;
        shopCouponRelation.isSynced = true;
        shopCouponRelation.shopId = shop.shopId;
        if (card != null) {
            shopCouponRelation.cardId = card.id;
        } else {
            // -1 marks a relation with no card.
            shopCouponRelation.cardId = -1;
        }
        mainViewModel.shopCouponRepository.insertRelation(shopCouponRelation);
        Log.v("ECM TAG", "created new ShopCouponRelation: " + couponCode);
    }
}
