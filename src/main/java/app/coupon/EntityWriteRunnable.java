/*
 * Runs one Card write in its own transaction on the database held by owner's target. Kind 0
 * inserts through the holder's secondary adapter, and any other kind passes the Card to the
 * holder's quaternary adapter. The owner's target must be a SharedRequestHolder whose slots carry
 * that database and these adapters.
 */
package app.coupon;

import app.wrapper.TypedDelegate;

import de.galrimex.ecm.data.ECMDatabase_Impl;

public final class EntityWriteRunnable implements Runnable {
    public final int kind;
    public final TypedDelegate owner;
    public final Card entity;

    public EntityWriteRunnable(final TypedDelegate owner, final Card entity, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final SharedRequestHolder holder = (SharedRequestHolder) owner.target;
                final androidx.room.RoomDatabase database = (ECMDatabase_Impl) holder.primary;
                // Room throws here, before any transaction is opened, if the thread is inside a
                // suspending transaction.
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    ((RowInsertAdapter) holder.secondary).insert(entity);
                    // setTransactionSuccessful is reached only when the write returns normally.
                    // endTransaction runs in finally, so it also runs when the write throws.
                    database.setTransactionSuccessful();
                    return;
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                final SharedRequestHolder holder = (SharedRequestHolder) owner.target;
                final androidx.room.RoomDatabase database = (ECMDatabase_Impl) holder.primary;
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    ((MultiEntityDeleteUpdateAdapter) holder.quaternary).handle(entity);
                    database.setTransactionSuccessful();
                    return;
                } finally {
                    database.endTransaction();
                }
            }
        }
    }

}
