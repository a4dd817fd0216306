/*
 * A Runnable that writes one coupon through the repository held in holder.primary. Operation 0
 * inserts it with the adapter kept in the repository's pendingRequest; any other value hands it to
 * the adapter kept in imageReader. Each write runs in its own transaction and refuses the main
 * thread. Exceptions are logged and swallowed, so the caller gets no failure signal.
 */
package app.coupon;

import android.util.Log;

import de.galrimex.ecm.data.Coupon;
import de.galrimex.ecm.data.ECMDatabase_Impl;

import app.multi.MultiHolder;
import androidx.room.RoomDatabase;

public final class CouponWriteTask implements Runnable {
    public final Coupon coupon;
    public final MultiHolder holder;
    public final int operation;

    public CouponWriteTask(MultiHolder holder, Coupon coupon, int operation) {
        this.operation = operation;
        this.holder = holder;
        this.coupon = coupon;
    }

    @Override
    public final void run() {
        switch (this.operation) {
            case 0: {
                // Throws NullPointerException if holder is null, outside the try and before any
                // database work.
                this.holder.getClass();
                try {
                    CouponRepository repository = (CouponRepository) this.holder.primary;
                    RoomDatabase roomDatabase = (ECMDatabase_Impl) repository.dataSource;
                    // Room throws if this runs on the main thread; that exception is caught below
                    // and only logged.
                    roomDatabase.assertNotMainThread();
                    roomDatabase.beginTransaction();
                    try {
                        ((RowInsertAdapter) repository.pendingRequest).insert(this.coupon);
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        // If setTransactionSuccessful did not run, endTransaction rolls the insert
                        // back.
                        roomDatabase.endTransaction();
                    }
                } catch (Exception e) {
                    Log.e("ECM COUPON INSERT", e.getLocalizedMessage());
                }
                return;
            }
            default: {
                this.holder.getClass();
                try {
                    CouponRepository repository = (CouponRepository) this.holder.primary;
                    RoomDatabase roomDatabase = (ECMDatabase_Impl) repository.dataSource;
                    roomDatabase.assertNotMainThread();
                    roomDatabase.beginTransaction();
                    try {
                        ((MultiEntityDeleteUpdateAdapter) repository.imageReader).handle(this.coupon);
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } catch (Exception e) {
                    Log.e("ECM COUPON UPDATE", e.getLocalizedMessage());
                }
                return;
            }
        }
    }
}
