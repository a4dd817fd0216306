/*
 * Gives the main activity's screens one place for their data. It builds one repository wrapper per
 * table plus the billing repository. Single-row lookups are answered synchronously on the caller's
 * thread, while most writes are posted to ECMDatabase.databaseExecutor. List reads are LiveData
 * from the database's invalidation tracker, so they run again whenever one of their named tables
 * changes. The private helpers bind one string or ID argument, run the statement or map the first
 * row, and always release the pooled query or statement in finally.
 */
package de.galrimex.ecm.data;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.billing.BillingRepository;
import app.coupon.Card;
import app.coupon.CouponDatabaseHolder;
import app.coupon.CouponRepository;
import app.coupon.CouponWriteTask;
import app.coupon.CursorQuery;
import app.coupon.EntityQueryCallable;
import app.coupon.FragmentRegistry;
import app.coupon.MultiEntityDeleteUpdateAdapter;
import app.coupon.QueryTask;
import app.coupon.SharedRequestHolder;
import app.coupon.UrlDao;
import app.coupon.UrlEntry;
import app.coupon.ShopCouponEntry;
import app.coupon.ShopInfo;
import app.ecm.DateConverter;
import app.multi.MultiHolder;
import app.wrapper.TypedDelegate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * The activity-wide view model: one repository per table, the orders, and the billing version
 * the Play purchases give (FREE until the billing repository says otherwise).
 */
public final class MainViewModel extends AndroidViewModel {

    /** What the owned products unlock. getLimit() is the row limit of the shop and coupon lists; -1 is none. */
    public enum BillingVersion {
        /**
         * FREE shows at most three rows in each list. BASIC and PRO both have no cap and differ
         * only in name here.
         */
        FREE(3),
        BASIC(-1),
        PRO(-1);

        private final int limit;
        /** This version itself, under the name the home screen's community button reads. */
        public final BillingVersion version;

        BillingVersion(int limit) {
            this.limit = limit;
            // version points back at the constant itself, so reading .version on any constant
            // yields that same constant.
            this.version = this;
        }

        public int getLimit() {
            return limit;
        }

        /** getLimit() under the name the coupon selection uses. */
        public int getMaxCoupons() {
            return limit;
        }

        /** getLimit() under the name the home list uses. */
        public int c() {
            return limit;
        }
    }

    /**
     * The coupon reads of the coupon selection and orders screens: liveCoupons is the billing version, whose
     * delivery (and so the row limit) makes them read the coupons again.
     */
    public final class CouponStore {
        /**
         * The same LiveData object as billingRepository.billingVersion, copied when CouponStore is
         * built. This is why billingRepository must be assigned before couponStore in the
         * constructor.
         */
        public final LiveData<BillingVersion> liveCoupons = billingRepository.billingVersion;

        /** couponRepository.getCoupons(limit, shopId). */
        public ArrayList<Coupon> getCouponsByShop(int limit, int shopId) {
            return couponRepository.getCoupons(limit, shopId);
        }
    }

    /** card_table (TypedDelegate type 3). */
    public final TypedDelegate cardRepository;
    /** shop_card_relation (type 4). */
    public final TypedDelegate shopCardRepository;
    /** shop_coupon_relation, the cashed coupons (type 5). */
    public final TypedDelegate shopCouponRepository;
    /** order_table (type 6). */
    public final TypedDelegate orderRepository;
    /** url_table (the default type). */
    public final TypedDelegate urlRepository;
    /** shop_table; secondary is the LiveData of the shop count. */
    public final MultiHolder shopRepository;
    /** coupon_table; secondary is the LiveData of the coupon titles. */
    public final MultiHolder couponRepository;
    public final BillingRepository billingRepository;
    /** All order_table rows. */
    public final LiveData<List<ShopCouponEntry>> ordersLiveData;
    /** The coupon reads of the coupon selection and the orders. */
    public final CouponStore couponStore;
    /** Coupons by EAN code that the screens keep; a deleted coupon's code is dropped from it. */
    public final HashMap<String, Coupon> couponCache = new HashMap<>();
    /** The shop names for the store suggestions (community step three reads shopSuggestions.shopNames). */
    public final ShopSuggestions shopSuggestions;
    /** The application, under the name the shop-row builders (CouponReportBuilder, CouponResultCollector) read it. */
    public final Context context;

    public MainViewModel(Application application) {
        super(application);
        context = application;
        cardRepository = new TypedDelegate(application, 3);
        shopCardRepository = new TypedDelegate(application, 4);
        shopCouponRepository = new TypedDelegate(application, 5);
        orderRepository = new TypedDelegate(application, 6);
        urlRepository = new TypedDelegate(application, 0);
        shopRepository = new MultiHolder(application, 21);
        couponRepository = new MultiHolder(application, 0);
        billingRepository = new BillingRepository(application);
        // Must come after billingRepository: CouponStore copies its billingVersion on construction
        // and would hold null if built earlier.
        couponStore = new CouponStore();
        // Fetched once and used for both the shop suggestions and the orders LiveData below.
        ECMDatabase database = ECMDatabase.getDatabase(application);
        shopSuggestions = new ShopSuggestions(database);
        // Observes only order_table. Any write there reruns SELECT * FROM order_table and delivers
        // the whole list again. The false means the query does not run inside a transaction.
        ordersLiveData = database.getInvalidationTracker().createLiveData(new String[]{"order_table"}, false,
                new QueryTask(orderRepository.target, 0, RoomSQLiteQuery.acquire("SELECT * FROM order_table", 0)));
    }

    public BillingVersion getBilling() {
        // getValue is null until the billing repository has posted a version, so callers get FREE,
        // with its three-row cap, until then.
        BillingVersion version = billingRepository.billingVersion.getValue();
        return version == null ? BillingVersion.FREE : version;
    }

    /** getBilling() under the name the home list uses. */
    public BillingVersion getSortOrder() {
        return getBilling();
    }

    /** getBilling() under the name the coupon selection uses. */
    public BillingVersion getSettings() {
        return getBilling();
    }

    /** The coupon with this EAN code, or null. */
    public Coupon getCoupon(String code) {
        // EanCode is the primary key, so at most one row matches. A null code is bound as NULL and
        // matches nothing, since NULL = NULL is not true in SQL.
        return queryCoupon("SELECT * FROM coupon_table WHERE EanCode=?", code);
    }

    public boolean couponExists(String code) {
        // Reads the whole row just to test presence, on the caller's thread, like getCoupon.
        return getCoupon(code) != null;
    }

    /** The first coupon with this title, or null. */
    public Coupon findCouponByName(String title) {
        return queryCoupon("SELECT * FROM coupon_table WHERE Title=? LIMIT 1", title);
    }

    /** Writes the coupon on the database executor. */
    public void updateCoupon(Coupon coupon) {
        // Returns at once and the write happens later on a pool thread, so a getCoupon right after
        // this may still see the old row.
        ECMDatabase.databaseExecutor.execute(new CouponWriteTask(couponRepository, coupon, 1));
    }

    /** Deletes the cashing of the coupon code on the date. */
    public void deleteCoupon(String code, Calendar date) {
        CouponDatabaseHolder dao = (CouponDatabaseHolder) shopCouponRepository.target;
        ECMDatabase_Impl database = dao.database;
        // The shared statement is acquired for this call and released in the outer finally even if
        // the update throws, so the next caller can reuse it.
        SupportSQLiteStatement statement = dao.deleteByDateStatement.acquire();
        if (code == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, code);
        }
        // Dates are stored as epoch milliseconds. A null date gives a null timestamp, which is
        // bound as NULL.
        Long timestamp = DateConverter.toTimestamp(date);
        if (timestamp == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, timestamp);
        }
        try {
            // Runs on the calling thread in its own transaction. endTransaction commits only if
            // setTransactionSuccessful was reached, and otherwise rolls back.
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            dao.deleteByDateStatement.release(statement);
        }
    }

    /** Resets a cashed coupon: deletes its cashings (shop_coupon_relation rows), on the database executor. */
    public void resetCoupon(String code) {
        CouponDatabaseHolder dao = (CouponDatabaseHolder) shopCouponRepository.target;
        // runInTransaction commits if the block returns and rolls back if it throws. The statement
        // is released either way.
        ECMDatabase.databaseExecutor.execute(() -> dao.database.runInTransaction(() -> {
            SupportSQLiteStatement statement = dao.deleteByCodeStatement.acquire();
            try {
                bind(statement, code);
                statement.executeUpdateDelete();
            } finally {
                dao.deleteByCodeStatement.release(statement);
            }
        }));
    }

    /** The ID of the shop with this name, or 0 when there is none. */
    public int getShopIdByName(String name) {
        // A missing name and a null name both give 0, because a NULL bound for Name matches no
        // row.
        ShopInfo shop = queryShop("SELECT * FROM shop_table WHERE Name=? LIMIT 1", name);
        return shop == null ? 0 : shop.shopId;
    }

    /** The shop with this ID, or null. */
    public ShopInfo getShopById(int id) {
        // The ID goes through the string binder, so shops and cards by ID share the one-argument
        // lookup path with the name lookups.
        return queryShop("SELECT * FROM shop_table WHERE ID=?", String.valueOf(id));
    }

    /** The card with this ID, or null. */
    public Card getCardById(int id) {
        return queryCard("SELECT * FROM card_table WHERE ID=?", String.valueOf(id));
    }

    /** The first card with this name, or null. */
    public Card getCardByName(String name) {
        return queryCard("SELECT * FROM card_table WHERE Name=? LIMIT 1", name);
    }

    /** The card with this code (null when there is none), as LiveData: the card form's duplicate check reads it. */
    public LiveData<Card> findCardsByCode(String code) {
        SharedRequestHolder dao = (SharedRequestHolder) cardRepository.target;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM card_table WHERE Code=?", 1);
        bind(query, code);
        // dao.primary is the database the card DAO was built with, the first constructor argument
        // in ECMDatabase_Impl.cardDao.
        LiveData<List<Card>> cards = ((ECMDatabase_Impl) dao.primary).getInvalidationTracker()
                .createLiveData(new String[]{"card_table"}, false, new EntityQueryCallable(dao, query, 0));
        MediatorLiveData<Card> first = new MediatorLiveData<>();
        // Each new list from the tracker is cut to its first card, or null when the list is empty,
        // so the observer gets one value per change of card_table.
        first.addSource(cards, list -> first.setValue(list.isEmpty() ? null : list.get(0)));
        return first;
    }

    /** All cards, as LiveData. */
    public LiveData<List<Card>> getCards() {
        SharedRequestHolder dao = (SharedRequestHolder) cardRepository.target;
        // Sorted by Name in SQL, so the list arrives in order and is delivered again, still
        // sorted, after every card_table change.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM card_table ORDER BY Name", 0);
        return ((ECMDatabase_Impl) dao.primary).getInvalidationTracker()
                .createLiveData(new String[]{"card_table"}, false, new EntityQueryCallable(dao, query, 0));
    }

    /** All coupon list sources, as LiveData. */
    public LiveData<List<UrlEntry>> getUrlEntries() {
        UrlDao dao = (UrlDao) urlRepository.target;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM url_table", 0);
        return dao.database.getInvalidationTracker()
                .createLiveData(new String[]{"url_table"}, false, new QueryTask(dao, 2, query));
    }

    /** Stores the coupon list source on the database executor. */
    public void insertUrl(UrlEntry entry) {
        UrlDao dao = (UrlDao) urlRepository.target;
        // The insert runs in a transaction on a pool thread. After it commits, the LiveData from
        // getUrlEntries delivers the new list.
        ECMDatabase.databaseExecutor.execute(() -> dao.database.runInTransaction(() -> dao.insertionAdapter.insert(entry)));
    }

    /** Stores the changed name, address and flags of the coupon list source, on the database executor. */
    public void updateUrl(UrlEntry entry) {
        UrlDao dao = (UrlDao) urlRepository.target;
        // Writes only these four columns of the row with this ID. Booleans are stored as 1 or 0,
        // and an ID with no row changes nothing.
        ECMDatabase.databaseExecutor.execute(() -> dao.database.runInTransaction(() ->
                dao.database.getOpenHelper().getWritableDatabase().execSQL(
                        "UPDATE url_table SET UrlName=?, URL=?, isLastOkay=?, isActive=? WHERE ID=?",
                        new Object[]{entry.name, entry.url, entry.isLastOkay ? 1 : 0, entry.isActive ? 1 : 0, entry.id})));
    }

    /** Deletes the coupon list source, on the database executor. */
    public void deleteUrl(UrlEntry entry) {
        UrlDao dao = (UrlDao) urlRepository.target;
        ECMDatabase.databaseExecutor.execute(() -> dao.database.runInTransaction(() ->
                dao.database.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM url_table WHERE ID=?", new Object[]{entry.id})));
    }

    /** Deletes the shop with its coupons, its card links and its cashed coupons, on the database executor. */
    public void deleteShop(int shopId) {
        ECMDatabase database = ECMDatabase.getDatabase(getApplication());
        // The four deletes share one transaction, so if one throws, the shop and all its dependent
        // rows stay as they were. The dependent rows go first and the shop row goes last.
        ECMDatabase.databaseExecutor.execute(() -> database.runInTransaction(() -> {
            execute((SharedSQLiteStatement) database.couponDao().extra, shopId);
            execute(database.shopCardRelationDao().deleteByShopStatement, shopId);
            execute(database.shopCouponRelationDao().deleteByShopStatement, shopId);
            execute((SharedSQLiteStatement) database.shopDao().savedStates, shopId);
        }));
    }

    /** Deletes the card with its shop links, on the database executor. */
    public void deleteCard(Card card) {
        SharedRequestHolder dao = (SharedRequestHolder) cardRepository.target;
        ECMDatabase database = (ECMDatabase) dao.primary;
        // The card row and its shop links go in one transaction. The card row is removed through
        // the tertiary adapter, which the cardDao construction names the delete adapter.
        ECMDatabase.databaseExecutor.execute(() -> database.runInTransaction(() -> {
            ((MultiEntityDeleteUpdateAdapter) dao.tertiary).handle(card);
            execute(database.shopCardRelationDao().deleteByCardStatement, card.id);
        }));
    }

    /**
     * Binds the ID to the one placeholder and runs the update. The release in finally returns the
     * shared statement even when the update throws, so a later acquire can reuse it.
     */
    private static void execute(SharedSQLiteStatement statement, long id) {
        SupportSQLiteStatement bound = statement.acquire();
        try {
            bound.bindLong(1, id);
            bound.executeUpdateDelete();
        } finally {
            statement.release(bound);
        }
    }

    /**
     * A null value is bound as NULL, because bindString does not take null. There are two
     * overloads because SupportSQLiteStatement and RoomSQLiteQuery are unrelated types.
     */
    private static void bind(SupportSQLiteStatement statement, String value) {
        if (value == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value);
        }
    }

    private static void bind(RoomSQLiteQuery query, String value) {
        if (value == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, value);
        }
    }

    /**
     * Runs synchronously on the caller's thread with one bound argument.
     */
    private ShopInfo queryShop(String sql, String value) {
        FragmentRegistry dao = (FragmentRegistry) shopRepository.primary;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
        bind(query, value);
        // The callable releases the query when it is collected.
        return (ShopInfo) new CursorQuery(dao, query, 2).call();
    }

    private Card queryCard(String sql, String value) {
        SharedRequestHolder dao = (SharedRequestHolder) cardRepository.target;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
        bind(query, value);
        // The callable releases the query when it is collected.
        return (Card) new EntityQueryCallable(dao, query, 1).call();
    }

    /**
     * Maps only the first row. Columns are found by name, so a renamed column fails with
     * IllegalArgumentException instead of reading the wrong value.
     */
    private Coupon queryCoupon(String sql, String value) {
        CouponRepository dao = (CouponRepository) couponRepository.primary;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
        bind(query, value);
        Cursor cursor = DBUtil.query((ECMDatabase_Impl) dao.dataSource, query, false, null);
        try {
            // When there is no row, the method returns null, and the finally block still closes
            // the cursor and releases the query.
            if (!cursor.moveToFirst()) {
                return null;
            }
            Coupon coupon = new Coupon();
            coupon.eanCode = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "EanCode"));
            int index = CursorUtil.getColumnIndexOrThrow(cursor, "EanCodeType");
            // Nullable text and date columns are checked with isNull first. Numeric columns are
            // read directly, so a NULL there reads as 0.
            coupon.eanCodeType = cursor.isNull(index) ? null : cursor.getString(index);
            index = CursorUtil.getColumnIndexOrThrow(cursor, "StartDate");
            // A NULL column passes a null timestamp to fromTimestamp instead of 0.
            coupon.startDate = DateConverter.fromTimestamp(cursor.isNull(index) ? null : cursor.getLong(index));
            index = CursorUtil.getColumnIndexOrThrow(cursor, "EndDate");
            coupon.endDate = DateConverter.fromTimestamp(cursor.isNull(index) ? null : cursor.getLong(index));
            coupon.shopId = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "ID_Shop"));
            coupon.factorValue = cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "FactorValue"));
            coupon.factorType = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "FactorType"));
            index = CursorUtil.getColumnIndexOrThrow(cursor, "Title");
            coupon.title = cursor.isNull(index) ? null : cursor.getString(index);
            coupon.overMoney = cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "OverMoney"));
            // Booleans are stored as integers, and any nonzero value reads as true.
            coupon.isReusable = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isReusable")) != 0;
            coupon.countReused = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "CountReused"));
            index = CursorUtil.getColumnIndexOrThrow(cursor, "couponSource");
            coupon.couponSource = cursor.isNull(index) ? null : cursor.getString(index);
            coupon.ratingPositive = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "ratingPositive"));
            coupon.ratingNegative = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "ratingNegative"));
            coupon.ratingUser = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "ratingUser"));
            coupon.ratingHasChanged = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "ratingHasChanged")) != 0;
            return coupon;
        } finally {
            cursor.close();
            // The query goes back to RoomSQLiteQuery's shared pool only after its cursor is
            // closed.
            query.release();
        }
    }
}
