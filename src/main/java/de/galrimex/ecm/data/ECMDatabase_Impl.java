/*
 * Supplies the Room plumbing behind ECMDatabase. createOpenHelper wires a RoomOpenHelper delegate
 * that creates, drops and validates the tables, and createInvalidationTracker watches those same
 * tables for LiveData queries. clearAllTables empties every table in one transaction. Each DAO
 * getter builds its DAO once with double-checked locking on this object, caches it in a volatile
 * field and passes this database in, so the DAOs run their statements through it. TABLES is the
 * one list used for dropping, clearing and observing, so a new table must be added there as well.
 */
package de.galrimex.ecm.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.coupon.CouponDatabaseHolder;
import app.coupon.CouponRepository;
import app.coupon.DeleteQueryStatement;
import app.coupon.FragmentRegistry;
import app.coupon.MultiEntityDeleteUpdateAdapter;
import app.coupon.OrderDao;
import app.coupon.RelationDao;
import app.coupon.RowInsertAdapter;
import app.coupon.SharedRequestHolder;
import app.coupon.UrlDao;
import app.wrapper.TypedDelegate;

import java.util.HashMap;

/**
 * The Room implementation of ECMDatabase. The schema (createTables, validateSchema) lives in
 * TypedDelegate; each DAO is built once, on first use.
 */
public final class ECMDatabase_Impl extends ECMDatabase {
    /**
     * Passed to RoomOpenHelper as both the expected and the legacy hash. It is compared with the
     * hash stored in the opened file, so a file written with a different schema is detected.
     */
    private static final String IDENTITY_HASH = "8674f024db149bbd4d96b0d0f29f3a83";
    /**
     * Every loop over the tables and the invalidation tracker read this list. A table missing here
     * is never dropped, cleared or observed.
     */
    private static final String[] TABLES = {"coupon_table", "shop_table", "card_table", "shop_card_relation",
            "shop_coupon_relation", "order_table", "url_table"};

    private volatile SharedRequestHolder cardDao;
    private volatile CouponRepository couponDao;
    private volatile FragmentRegistry shopDao;
    private volatile RelationDao shopCardRelationDao;
    private volatile CouponDatabaseHolder shopCouponRelationDao;
    private volatile OrderDao orderDao;
    private volatile UrlDao urlDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1 is the schema version RoomOpenHelper compares with the version stored in the
        // file.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                TypedDelegate.createTables(db);
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // IF EXISTS lets the drop run even on a file where some of these tables were never
                // created.
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The opened connection is kept for RoomDatabase first. Only then is the
                // invalidation tracker set up on it, so LiveData queries get table-change notices
                // from this connection.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // A failed result makes RoomOpenHelper reject the file, instead of running on a
                // schema that does not match the entities.
                return TypedDelegate.validateSchema(db);
            }
        };
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name)
                .callback(new RoomOpenHelper(configuration, delegate, IDENTITY_HASH, IDENTITY_HASH)).build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The shadow-table and view maps are empty, so exactly the TABLES names are observed.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), TABLES);
    }

    @Override
    public void clearAllTables() {
        // The writable connection is taken first, so the deletes, the checkpoint and VACUUM all
        // run on it.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // All deletes share one transaction: either every table is emptied or, if one delete
            // throws, none of them is.
            beginTransaction();
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // The checkpoint runs in finally, whatever the transaction's outcome, to write the WAL
            // contents back into the main file.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM then compacts the file, but only outside a transaction, because SQLite
            // refuses VACUUM inside one.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SharedRequestHolder cardDao() {
        // The volatile field lets later calls skip the lock. The second check stops two threads
        // from each building a DAO. The getters below follow the same pattern.
        if (cardDao == null) {
            synchronized (this) {
                if (cardDao == null) {
                    // primary the database, secondary the insert, tertiary the delete and
                    // quaternary the update adapter.
                    cardDao = new SharedRequestHolder(this, new RowInsertAdapter(this, 0),
                            new MultiEntityDeleteUpdateAdapter(this, 0), new MultiEntityDeleteUpdateAdapter(this, 1));
                }
            }
        }
        return cardDao;
    }

    @Override
    public CouponRepository couponDao() {
        if (couponDao == null) {
            synchronized (this) {
                if (couponDao == null) {
                    couponDao = new CouponRepository(this);
                }
            }
        }
        return couponDao;
    }

    @Override
    public FragmentRegistry shopDao() {
        if (shopDao == null) {
            synchronized (this) {
                if (shopDao == null) {
                    // items the database, activeFragments the insert adapter, savedStates the
                    // delete by ID.
                    FragmentRegistry dao = new FragmentRegistry();
                    // All three fields are set on the local object before it is published to the
                    // volatile shopDao, so another thread never sees the DAO with its fields
                    // unset.
                    dao.items = this;
                    dao.activeFragments = new RowInsertAdapter(this, 5);
                    dao.savedStates = new DeleteQueryStatement(this, 9);
                    shopDao = dao;
                }
            }
        }
        return shopDao;
    }

    @Override
    public RelationDao shopCardRelationDao() {
        if (shopCardRelationDao == null) {
            synchronized (this) {
                if (shopCardRelationDao == null) {
                    shopCardRelationDao = new RelationDao(this);
                }
            }
        }
        return shopCardRelationDao;
    }

    @Override
    public CouponDatabaseHolder shopCouponRelationDao() {
        if (shopCouponRelationDao == null) {
            synchronized (this) {
                if (shopCouponRelationDao == null) {
                    shopCouponRelationDao = new CouponDatabaseHolder(this);
                }
            }
        }
        return shopCouponRelationDao;
    }

    @Override
    public OrderDao orderDao() {
        if (orderDao == null) {
            synchronized (this) {
                if (orderDao == null) {
                    orderDao = new OrderDao(this);
                }
            }
        }
        return orderDao;
    }

    @Override
    public UrlDao urlDao() {
        if (urlDao == null) {
            synchronized (this) {
                if (urlDao == null) {
                    urlDao = new UrlDao(this);
                }
            }
        }
        return urlDao;
    }
}
