/*
 * Chooses by kind between a Room delete by EAN code, a card–shop relation insert, a shop update
 * and a UI refresh. Each one works on an object unwrapped from holder. Each database kind runs
 * inside beginTransaction, setTransactionSuccessful and endTransaction, so a write that throws is
 * rolled back. holder must be the wrapper type its kind expects, or the cast throws.
 */
package app.tasks;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.coupon.CouponRepository;
import app.coupon.FragmentRegistry;
import app.coupon.MultiEntityDeleteUpdateAdapter;
import app.coupon.RelationDao;
import app.wrapper.TypedDelegate;

import de.galrimex.ecm.ui.cards.CardsAddFragment;
import app.multi.MultiHolder;

/**
 * A database write run on ECMDatabase.databaseExecutor. Kind 23 deletes the coupon with the EAN
 * code in value from coupon_table; holder is the view model's coupon repository (a MultiHolder
 * whose primary is the CouponRepository). Kind 24 links a card to a shop, 25 updates a shop, and
 * 28 (run on the UI thread) refreshes the card form after a barcode was read from an image.
 */
public final class CouponDbTask implements Runnable {
    public final Object holder;
    public final int kind;
    public final Object value;

    public CouponDbTask(Object holder, int kind, Object value) {
        this.holder = holder;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 23:
                // The repository carries the RoomDatabase in dataSource and the shared
                // delete-by-code statement in callback.
                CouponRepository dao = (CouponRepository) ((MultiHolder) holder).primary;
                RoomDatabase database = (RoomDatabase) dao.dataSource;
                SharedSQLiteStatement deleteByCode = (SharedSQLiteStatement) dao.callback;
                // acquire hands out the shared compiled statement. The outer finally releases it
                // once the transaction has run, whether or not the transaction threw.
                SupportSQLiteStatement statement = deleteByCode.acquire();
                // A null value is bound with bindNull rather than passed to bindString.
                if (value == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, (String) value);
                }
                try {
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        // If an exception skips setTransactionSuccessful, endTransaction rolls the
                        // delete back.
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteByCode.release(statement);
                }
                return;
            case 24: {
                // Links a card to a shop: value is the CardShopRelation, holder the shop_card_relation repository.
                RelationDao relationDao = (RelationDao) ((TypedDelegate) holder).target;
                relationDao.database.beginTransaction();
                try {
                    // The insert runs inside the transaction opened above, so a failed insert
                    // leaves shop_card_relation unchanged.
                    relationDao.insertionAdapter.insert(value);
                    relationDao.database.setTransactionSuccessful();
                } finally {
                    relationDao.database.endTransaction();
                }
                return;
            }
            case 25: {
                // Writes the edited shop: value is the ShopInfo, holder the shop repository.
                FragmentRegistry shopDao = (FragmentRegistry) ((MultiHolder) holder).primary;
                RoomDatabase shopDatabase = (RoomDatabase) shopDao.items;
                shopDatabase.beginTransaction();
                try {
                    // The adapter's change to value commits only if handle returns normally.
                    new MultiEntityDeleteUpdateAdapter(shopDatabase, 10).handle(value);
                    shopDatabase.setTransactionSuccessful();
                } finally {
                    shopDatabase.endTransaction();
                }
                return;
            }
            case 28:
                // A barcode read from a picked image: the card form shows its code and type.
                ((CardsAddFragment) holder).refreshBarcodes();
                return;
            default:
                // Any other kind does nothing.
                return;
        }
    }
}
