/*
 * Holds the app's single Room database instance. getDatabase builds it lazily with double-checked
 * locking and hands every caller the same object, whose abstract DAO getters ECMDatabase_Impl
 * fills in. The shared four-thread databaseExecutor is where MainViewModel posts its writes, so
 * they run off the caller's thread.
 */
package de.galrimex.ecm.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import app.coupon.Card;
import app.coupon.CardShopRelation;
import app.coupon.CouponDatabaseHolder;
import app.coupon.CouponRepository;
import app.coupon.FragmentRegistry;
import app.coupon.OrderDao;
import app.coupon.RelationDao;
import app.coupon.SharedRequestHolder;
import app.coupon.ShopCouponEntry;
import app.coupon.ShopCouponRelation;
import app.coupon.ShopInfo;
import app.coupon.UrlDao;
import app.coupon.UrlEntry;
import app.ecm.DateConverter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's Room database of the seven tables. ECMDatabase_Impl holds the schema and builds the
 * DAOs. Writes go through databaseExecutor, off the main thread.
 */
@Database(entities = {Coupon.class, ShopInfo.class, Card.class, CardShopRelation.class, ShopCouponRelation.class,
        ShopCouponEntry.class, UrlEntry.class}, version = 1, exportSchema = false)
@TypeConverters({DateConverter.class})
public abstract class ECMDatabase extends RoomDatabase {
    public static final String DATABASE_NAME = "ecm_database";

    // Fixed pool of four threads shared by every caller. Tasks posted here may run in parallel, so
    // two submitted writes have no set order between them.
    public static final ExecutorService databaseExecutor = Executors.newFixedThreadPool(4);

    // volatile so that a thread reading it outside the lock in getDatabase sees a fully built
    // database, not a half-published reference.
    private static volatile ECMDatabase instance;

    /** card_table */
    public abstract SharedRequestHolder cardDao();

    /** coupon_table */
    public abstract CouponRepository couponDao();

    /** shop_table */
    public abstract FragmentRegistry shopDao();

    /** shop_card_relation */
    public abstract RelationDao shopCardRelationDao();

    /** shop_coupon_relation */
    public abstract CouponDatabaseHolder shopCouponRelationDao();

    /** order_table */
    public abstract OrderDao orderDao();

    /** url_table */
    public abstract UrlDao urlDao();

    // The context matters only on the first call; later calls return the existing instance
    // whatever context they pass.
    public static ECMDatabase getDatabase(Context context) {
        if (instance == null) {
            synchronized (ECMDatabase.class) {
                // Checked again under the lock: two threads may both have seen null above, and
                // only the first to enter builds the database.
                if (instance == null) {
                    // The application context is passed instead of the given one, so the singleton
                    // never keeps an activity alive.
                    instance = Room.databaseBuilder(context.getApplicationContext(), ECMDatabase.class, DATABASE_NAME)
                            // The DAO calls in the observers and click handlers run on the main thread.
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
