/*
 * Runs one prepared Room query on the database held in the owner's items field and turns the
 * cursor into plain objects, chosen by kind. Each call opens a fresh cursor, reads it, and closes
 * it in a finally block, so a failed column lookup or read still frees the cursor. Kinds 0 and 2
 * find columns by name and fill ShopInfo from the same five shop_table columns that
 * RowInsertAdapter kind 5 writes, while the default kind reads columns by position. The query
 * object itself goes back to Room only when finalize runs.
 */
package app.coupon;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import de.galrimex.ecm.ui.shops.ShopRow;

import de.galrimex.ecm.data.ECMDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class CursorQuery implements Callable {

    /**
     * Prepared statement with its arguments already bound; it is executed on every call and
     * released only in finalize.
     */
    public final RoomSQLiteQuery query;
    /**
     * Selects the row mapping in call; any value outside 0 to 2 takes the default ShopRow branch.
     */
    public final int kind;
    /**
     * Its items field must hold an ECMDatabase_Impl by the time call runs, or the cast in every
     * branch throws ClassCastException.
     */
    public final FragmentRegistry owner;

    public CursorQuery(FragmentRegistry owner, RoomSQLiteQuery query, int kind){
        this.kind = kind;
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object call() {
        // Kind 0 returns all rows as ShopInfo, 1 a single integer, 2 the first row as ShopInfo or
        // null, and any other value all rows as ShopRow.
        switch (this.kind) {
            case 0:
                // The two extra arguments ask Room not to copy the cursor and pass no cancellation
                // signal.
                Cursor cursor = DBUtil.query((ECMDatabase_Impl) this.owner.items, this.query, false, null);
                try {
                    // Column indexes are looked up once before the loop; a missing column throws
                    // IllegalArgumentException before any row is read, and the finally block still
                    // closes the cursor.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ID");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
                    int optNumber1Index = CursorUtil.getColumnIndexOrThrow(cursor, "optNumber1");
                    int optNumber2Index = CursorUtil.getColumnIndexOrThrow(cursor, "optNumber2");
                    int favoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_favorite");
                    // Sized to the row count so the list does not have to grow while filling.
                    ArrayList shops = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        ShopInfo shopInfo = new ShopInfo();
                        shopInfo.shopId = cursor.getInt(idIndex);
                        if (cursor.isNull(nameIndex)) {
                            shopInfo.name = null;
                        } else {
                            shopInfo.name = cursor.getString(nameIndex);
                        }
                        if (cursor.isNull(optNumber1Index)) {
                            shopInfo.code = null;
                        } else {
                            shopInfo.code = cursor.getString(optNumber1Index);
                        }
                        if (cursor.isNull(optNumber2Index)) {
                            shopInfo.label = null;
                        } else {
                            shopInfo.label = cursor.getString(optNumber2Index);
                        }
                        // is_favorite is stored as an integer and any nonzero value counts as
                        // selected, so 1 and 2 both give true.
                        shopInfo.selected = cursor.getInt(favoriteIndex) != 0;
                        shops.add(shopInfo);
                    }
                    return shops;
                } finally {
                    cursor.close();
                }
            case 1:
                Cursor countCursor = DBUtil.query((ECMDatabase_Impl) this.owner.items, this.query, false, null);
                try {
                    // An empty result and a NULL first column both yield null rather than 0, so a
                    // caller unboxing the result must check for null first.
                    if (!countCursor.moveToFirst() || countCursor.isNull(0)) {
                        return null;
                    } else {
                        return Integer.valueOf(countCursor.getInt(0));
                    }
                } finally {
                    countCursor.close();
                }
            case 2:
                Cursor shopCursor = DBUtil.query((ECMDatabase_Impl) this.owner.items, this.query, false, null);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(shopCursor, "ID");
                    int nameColumn = CursorUtil.getColumnIndexOrThrow(shopCursor, "Name");
                    int optNumber1Column = CursorUtil.getColumnIndexOrThrow(shopCursor, "optNumber1");
                    int optNumber2Column = CursorUtil.getColumnIndexOrThrow(shopCursor, "optNumber2");
                    int favoriteColumn = CursorUtil.getColumnIndexOrThrow(shopCursor, "is_favorite");
                    // Stays null when the query returns no rows; only the first row is read and
                    // any further rows are ignored.
                    ShopInfo shop = null;
                    if (shopCursor.moveToFirst()) {
                        shop = new ShopInfo();
                        shop.shopId = shopCursor.getInt(idColumn);
                        if (shopCursor.isNull(nameColumn)) {
                            shop.name = null;
                        } else {
                            shop.name = shopCursor.getString(nameColumn);
                        }
                        if (shopCursor.isNull(optNumber1Column)) {
                            shop.code = null;
                        } else {
                            shop.code = shopCursor.getString(optNumber1Column);
                        }
                        if (shopCursor.isNull(optNumber2Column)) {
                            shop.label = null;
                        } else {
                            shop.label = shopCursor.getString(optNumber2Column);
                        }
                        shop.selected = shopCursor.getInt(favoriteColumn) != 0;
                    }
                    return shop;
                } finally {
                    shopCursor.close();
                }
            default:
                Cursor recordCursor = DBUtil.query((ECMDatabase_Impl) this.owner.items, this.query, false, null);
                try {
                    // Columns are read by position, so the query's SELECT list must put id at 0,
                    // the active flag at 1, name at 2, detail at 4 and number at 5.
                    ArrayList records = new ArrayList(recordCursor.getCount());
                    while (recordCursor.moveToNext()) {
                        ShopRow urlRecord = new ShopRow();
                        urlRecord.id = recordCursor.getInt(0);
                        // Zero gives false and any other value true.
                        urlRecord.active = recordCursor.getInt(1) != 0;
                        if (recordCursor.isNull(2)) {
                            urlRecord.name = null;
                        } else {
                            urlRecord.name = recordCursor.getString(2);
                        }
                        recordCursor.getInt(3);
                        if (recordCursor.isNull(4)) {
                            urlRecord.detail = null;
                        } else {
                            urlRecord.detail = recordCursor.getString(4);
                        }
                        urlRecord.number = recordCursor.getInt(5);
                        records.add(urlRecord);
                    }
                    return records;
                } finally {
                    recordCursor.close();
                }
            }
    }

    @Override
    public final void finalize() {
        // Every kind reaches the same release, which hands the statement back to Room's shared
        // query pool; since this runs only when the object is garbage collected, the statement
        // stays out of the pool until then.
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            default:
                this.query.release();
                return;
        }
    }
}
