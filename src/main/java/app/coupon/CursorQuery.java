package app.coupon;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import de.galrimex.ecm.ui.shops.ShopRow;

import de.galrimex.ecm.data.ECMDatabase_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs one of four read queries on the database held in the owner's items field. Each branch
 * closes its cursor in finally, so a mapping error still frees it.
 */
public final class CursorQuery implements Callable {

    public final RoomSQLiteQuery query;
    public final int kind;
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
                Cursor cursor = DBUtil.query((ECMDatabase_Impl) this.owner.items, this.query, false, null);
                try {
                    // Columns are looked up by name, so their order in the query does not matter,
                    // but a missing column throws before any row is read.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "ID");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "optNumber1");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "optNumber2");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "is_favorite");
                    // An empty result gives an empty list, never null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        ShopInfo shopInfo = new ShopInfo();
                        shopInfo.shopId = cursor.getInt(columnIndexOrThrow);
                        if (cursor.isNull(columnIndexOrThrow2)) {
                            shopInfo.name = null;
                        } else {
                            shopInfo.name = cursor.getString(columnIndexOrThrow2);
                        }
                        if (cursor.isNull(columnIndexOrThrow3)) {
                            shopInfo.code = null;
                        } else {
                            shopInfo.code = cursor.getString(columnIndexOrThrow3);
                        }
                        if (cursor.isNull(columnIndexOrThrow4)) {
                            shopInfo.label = null;
                        } else {
                            shopInfo.label = cursor.getString(columnIndexOrThrow4);
                        }
                        // The flag is stored as an integer, and any nonzero value reads as
                        // selected.
                        shopInfo.selected = cursor.getInt(columnIndexOrThrow5) != 0;
                        arrayList.add(shopInfo);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            case 1:
                Cursor countCursor = DBUtil.query((ECMDatabase_Impl) this.owner.items, this.query, false, null);
                try {
                    // Returns null both when there is no row and when the first column is SQL
                    // NULL, so callers must handle a null count.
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
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(shopCursor, "ID");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(shopCursor, "Name");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(shopCursor, "optNumber1");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(shopCursor, "optNumber2");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(shopCursor, "is_favorite");
                    ShopInfo shopInfo2 = null;
                    // Only the first row is mapped. Further rows are ignored, and no row gives
                    // null.
                    if (shopCursor.moveToFirst()) {
                        ShopInfo shopInfo3 = new ShopInfo();
                        shopInfo3.shopId = shopCursor.getInt(columnIndexOrThrow6);
                        if (shopCursor.isNull(columnIndexOrThrow7)) {
                            shopInfo3.name = null;
                        } else {
                            shopInfo3.name = shopCursor.getString(columnIndexOrThrow7);
                        }
                        if (shopCursor.isNull(columnIndexOrThrow8)) {
                            shopInfo3.code = null;
                        } else {
                            shopInfo3.code = shopCursor.getString(columnIndexOrThrow8);
                        }
                        if (shopCursor.isNull(columnIndexOrThrow9)) {
                            shopInfo3.label = null;
                        } else {
                            shopInfo3.label = shopCursor.getString(columnIndexOrThrow9);
                        }
                        shopInfo3.selected = shopCursor.getInt(columnIndexOrThrow10) != 0;
                        shopInfo2 = shopInfo3;
                    }
                    return shopInfo2;
                } finally {
                    shopCursor.close();
                }
            default:
                // Columns are read by position here, so the query must select id, active flag,
                // name, an int, detail and number in that order.
                Cursor recordCursor = DBUtil.query((ECMDatabase_Impl) this.owner.items, this.query, false, null);
                try {
                    ArrayList arrayList2 = new ArrayList(recordCursor.getCount());
                    while (recordCursor.moveToNext()) {
                        ShopRow urlRecord = new ShopRow();
                        urlRecord.id = recordCursor.getInt(0);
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
                        arrayList2.add(urlRecord);
                    }
                    return arrayList2;
                } finally {
                    recordCursor.close();
                }
            }
    }

    /**
     * Every kind releases the bound query only here, so call() can run repeatedly until this
     * object is collected.
     */
    @Override
    public final void finalize() {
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
