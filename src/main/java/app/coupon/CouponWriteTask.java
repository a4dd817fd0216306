package app.coupon;

import android.util.Log;

import de.galrimex.ecm.data.Coupon;
import de.galrimex.ecm.data.ECMDatabase_Impl;

import app.multi.MultiHolder;
import androidx.room.RoomDatabase;

/**
 * operation 0 inserts the coupon, and any other value updates it, each in its own transaction.
 */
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
                Coupon coupon2 = this.coupon;
                MultiHolder holder2 = this.holder;
                holder2.getClass();
                try {
                    CouponRepository repository = (CouponRepository) holder2.primary;
                    RoomDatabase roomDatabase = (ECMDatabase_Impl) repository.dataSource;
                    // Must run off the main thread. The assertion throws otherwise, and that error
                    // is only logged below.
                    roomDatabase.assertNotMainThread();
                    roomDatabase.beginTransaction();
                    try {
                        ((RowInsertAdapter) repository.pendingRequest).insert(coupon2);
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } catch (Exception e) {
                    Log.e("ECM COUPON INSERT", e.getLocalizedMessage());
                }
                return;
            }
            default: {
                Coupon coupon = this.coupon;
                MultiHolder holder = this.holder;
                holder.getClass();
                try {
                    CouponRepository repository2 = (CouponRepository) holder.primary;
                    RoomDatabase roomDatabase = (ECMDatabase_Impl) repository2.dataSource;
                    roomDatabase.assertNotMainThread();
                    roomDatabase.beginTransaction();
                    try {
                        ((MultiEntityDeleteUpdateAdapter) repository2.imageReader).handle(coupon);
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
