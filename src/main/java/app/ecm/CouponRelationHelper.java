package app.ecm;

import android.content.Context;
import android.database.Cursor;
import android.util.Base64;
import android.util.Log;

import V1.A4_2;
import V1.B4_2;
import app.coupon.Card;
import app.coupon.SharedRequestHolder;
import app.coupon.ShopCouponRelation;
import app.coupon.ShopCouponRelationDao;
import app.coupon.ShopInfo;

import de.galrimex.ecm.data.Coupon;
import de.galrimex.ecm.data.ECMDatabase_Impl;
import de.galrimex.ecm.data.MainViewModel;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Finds, creates and syncs shop-coupon relations through MainViewModel.
 */
public abstract class CouponRelationHelper {
    /**
     * Returns the first non-reusable relation for the coupon and shop whose CASH_DATE equals
     * calendar's millis exactly, also requiring the card when cardName names one. Returns null
     * when getCouponByCode gives null or no row matches.
     */
    public static ShopCouponRelation findShopCouponRelation(MainViewModel mainViewModel, String couponCode, String shopName, String cardName, Calendar calendar) {
        ShopCouponRelation relationByCashDate;
        Coupon coupon = mainViewModel.getCouponByCode(couponCode);
        ShopInfo shop = mainViewModel.getShopById(mainViewModel.getShopIdByName(shopName));
        Card card = null;
        // An empty cardName skips the card filter, and a null cardName throws
        // NullPointerException.
        if (cardName.length() > 0) {
            card = (Card) mainViewModel.getCardByName(cardName).d();
        }
        if (coupon == null) {
            relationByCashDate = null;
        } else if (card == null) {
            ShopCouponRelationDao dao = mainViewModel.relationRepository.dao;
            // shop must be non-null here; a null from the shop lookup throws.
            int shopId = shop.shopId;
            String code = coupon.code;
            long timeInMillis = calendar.getTimeInMillis();
            // The count 3 and the positions 1 to 3 used below line up with the three placeholders
            // in order.
            V0.p_2 query = V0.p_2.c("SELECT * FROM shop_coupon_relation WHERE SHOP_ID=? AND COUPON_CODE=? AND isReusable=0 AND CASH_DATE=?",
                    3);
            query.h(1, shopId);
            if (code == null) {
                query.m(2);
            } else {
                query.n(code, 2);
            }
            query.h(3, timeInMillis);
            V0.o_2 database = (ECMDatabase_Impl) dao.database;
            database.b();
            Cursor cursor = B4_2.a(database, query, false);
            try {
                int idIndex = A4_2.b(cursor, "ID");
                int shopIdIndex = A4_2.b(cursor, "SHOP_ID");
                int couponCodeIndex = A4_2.b(cursor, "COUPON_CODE");
                int cardIdIndex = A4_2.b(cursor, "CARD_ID");
                int cashDateIndex = A4_2.b(cursor, "CASH_DATE");
                int reusableIndex = A4_2.b(cursor, "isReusable");
                int partnerPayedIndex = A4_2.b(cursor, "isPartnerPayed");
                int syncedIndex = A4_2.b(cursor, "isSynced");
                int mustDeletedIndex = A4_2.b(cursor, "mustDeleted");
                // Only the first matching row is read, and further matches are ignored.
                if (cursor.moveToFirst()) {
                    relationByCashDate = new ShopCouponRelation();
                    relationByCashDate.id = cursor.getLong(idIndex);
                    relationByCashDate.shopId = cursor.getInt(shopIdIndex);
                    // Nullable columns are checked with isNull first, so a null CASH_DATE hands
                    // null to fromTimestamp.
                    relationByCashDate.couponCode = cursor.isNull(couponCodeIndex) ? null : cursor.getString(couponCodeIndex);
                    relationByCashDate.cardId = cursor.getInt(cardIdIndex);
                    relationByCashDate.cashDate = CalendarConverter.fromTimestamp(cursor.isNull(cashDateIndex) ? null : Long.valueOf(cursor.getLong(cashDateIndex)));
                    // Flags are stored as integers, and any non-zero value reads as true.
                    relationByCashDate.isReusable = cursor.getInt(reusableIndex) != 0;
                    relationByCashDate.isPartnerPayed = cursor.getInt(partnerPayedIndex) != 0;
                    relationByCashDate.isSynced = cursor.getInt(syncedIndex) != 0;
                    relationByCashDate.mustDeleted = cursor.getInt(mustDeletedIndex) != 0;
                } else {
                    relationByCashDate = null;
                }
            } finally {
                // Runs even when reading throws, so the cursor is always closed and query.p()
                // always runs.
                cursor.close();
                query.p();
            }
        } else {
            // Same lookup as above with CARD_ID added, so four placeholders are bound in order.
            ShopCouponRelationDao dao = mainViewModel.relationRepository.dao;
            int shopId = shop.shopId;
            int cardId = card.id;
            String code = coupon.code;
            long timeInMillis = calendar.getTimeInMillis();
            V0.p_2 query = V0.p_2.c("SELECT * FROM shop_coupon_relation WHERE SHOP_ID=? AND COUPON_CODE=? AND CARD_ID=? AND isReusable=0 AND CASH_DATE=?",
                    4);
            query.h(1, shopId);
            if (code == null) {
                query.m(2);
            } else {
                query.n(code, 2);
            }
            query.h(3, cardId);
            query.h(4, timeInMillis);
            V0.o_2 database = (ECMDatabase_Impl) dao.database;
            database.b();
            Cursor cursor = B4_2.a(database, query, false);
            try {
                int idIndex = A4_2.b(cursor, "ID");
                int shopIdIndex = A4_2.b(cursor, "SHOP_ID");
                int couponCodeIndex = A4_2.b(cursor, "COUPON_CODE");
                int cardIdIndex = A4_2.b(cursor, "CARD_ID");
                int cashDateIndex = A4_2.b(cursor, "CASH_DATE");
                int reusableIndex = A4_2.b(cursor, "isReusable");
                int partnerPayedIndex = A4_2.b(cursor, "isPartnerPayed");
                int syncedIndex = A4_2.b(cursor, "isSynced");
                int mustDeletedIndex = A4_2.b(cursor, "mustDeleted");
                if (cursor.moveToFirst()) {
                    relationByCashDate = new ShopCouponRelation();
                    relationByCashDate.id = cursor.getLong(idIndex);
                    relationByCashDate.shopId = cursor.getInt(shopIdIndex);
                    relationByCashDate.couponCode = cursor.isNull(couponCodeIndex) ? null : cursor.getString(couponCodeIndex);
                    relationByCashDate.cardId = cursor.getInt(cardIdIndex);
                    relationByCashDate.cashDate = CalendarConverter.fromTimestamp(cursor.isNull(cashDateIndex) ? null : Long.valueOf(cursor.getLong(cashDateIndex)));
                    relationByCashDate.isReusable = cursor.getInt(reusableIndex) != 0;
                    relationByCashDate.isPartnerPayed = cursor.getInt(partnerPayedIndex) != 0;
                    relationByCashDate.isSynced = cursor.getInt(syncedIndex) != 0;
                    relationByCashDate.mustDeleted = cursor.getInt(mustDeletedIndex) != 0;
                } else {
                    relationByCashDate = null;
                }
            } finally {
                cursor.close();
                query.p();
            }
        }
        return relationByCashDate;
    }

    /**
     * Reads the user id and partner key from the preferences file named by R0.r_2.b, and returns
     * at once when the key is empty. Shop, card and coupon are looked up on the calling thread.
     * The rest runs on a new thread that nobody waits for.
     */
    public static void syncCouponRelation(final Context context, final MainViewModel mainViewModel, final ShopCouponRelation shopCouponRelation, final int action) {
        String userUuid = context.getSharedPreferences(R0.r_2.b(context), 0).getString("de.galrimex.ecm.userUUID", "");
        // 'Z' is a literal, so only the UTC zone set next makes it true. Without that zone, local
        // times would be marked as UTC.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String secretKey = context.getSharedPreferences(R0.r_2.b(context), 0).getString("prefPartnerSyncSecretKey", "");
        if (secretKey.length() == 0) {
            return;
        }
        // Flag 0 is Base64.DEFAULT, which wraps at 76 characters and ends with a newline. For
        // example, abc becomes YWJj plus a newline.
        final String encodedKey = Base64.encodeToString(secretKey.getBytes(StandardCharsets.UTF_8), 0);
        final ShopInfo shop = mainViewModel.getShopById(shopCouponRelation.shopId);
        final Card card = mainViewModel.getCardById(shopCouponRelation.cardId);
        final Coupon coupon = mainViewModel.getCouponByCode(shopCouponRelation.couponCode);
        new Thread(new u4.a_2(encodedKey, userUuid, shopCouponRelation, shop, card, simpleDateFormat, coupon, action, mainViewModel)).start();
    }

    /**
     * Inserts a new relation for the shop named shopName, marked partner-paid and synced.
     * couponCode is stored as given, without a lookup. The card is matched by name ignoring case;
     * an empty or unmatched cardName stores cardId -1.
     */
    public static void createShopCouponRelation(MainViewModel mainViewModel, String couponCode, String shopName, String cardName, Calendar calendar) {
        ArrayList arrayList;
        ShopInfo shop = mainViewModel.getShopById(mainViewModel.getShopIdByName(shopName));
        SharedRequestHolder sharedRequestHolder = (SharedRequestHolder) mainViewModel.cardRepository.dao;
        Card card = null;
        V0.p_2 query = V0.p_2.c("SELECT * from card_table", 0);
        sharedRequestHolder.database.b();
        Cursor cursor = B4_2.a((ECMDatabase_Impl) sharedRequestHolder.database, query, false);
        try {
            int idIndex = A4_2.b(cursor, "ID");
            int nameIndex = A4_2.b(cursor, "Name");
            int codeIndex = A4_2.b(cursor, "Code");
            int typeIndex = A4_2.b(cursor, "Type");
            int customerNumberIndex = A4_2.b(cursor, "custumerNumber");
            // Sized from the row count so the list does not grow while filling.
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
            query.p();
        }
        if (cardName.length() > 0 && arrayList.size() > 0) {
            // There is no break, so with duplicate names the last matching card wins. A card with
            // a null name throws in equalsIgnoreCase.
            for (int i = 0; i < arrayList.size(); i++) {
                if (((Card) arrayList.get(i)).name.equalsIgnoreCase(cardName)) {
                    card = (Card) arrayList.get(i);
                }
            }
        }
        ShopCouponRelation shopCouponRelation = new ShopCouponRelation();
        shopCouponRelation.couponCode = couponCode;
        // calendar is stored by reference, not copied, so later changes to it reach this relation.
        shopCouponRelation.cashDate = calendar;
        shopCouponRelation.isPartnerPayed = true;
        shopCouponRelation.isSynced = true;
        // A null shop throws here, before anything is inserted.
        shopCouponRelation.shopId = shop.shopId;
        if (card != null) {
            shopCouponRelation.cardId = card.id;
        } else {
            // -1 records that no card matched.
            shopCouponRelation.cardId = -1;
        }
        mainViewModel.relationRepository.insertRelation(shopCouponRelation);
        Log.v("ECM TAG", "created new ShopCouponRelation: " + couponCode);
    }
}
