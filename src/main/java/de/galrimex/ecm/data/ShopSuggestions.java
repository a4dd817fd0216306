/*
 * Keeps a LiveData list of every non-null shop name in alphabetical order. The invalidation
 * tracker reruns the query whenever shop_table changes.
 */
package de.galrimex.ecm.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The names of the stored shops, sorted, as LiveData: the store suggestions of community step
 * three (MainViewModel.shopSuggestions.shopNames).
 */
public final class ShopSuggestions {
    public final LiveData<List<String>> shopNames;

    public ShopSuggestions(ECMDatabase database) {
        // The callable acquires and releases its own query on each run, so every reload starts
        // from a fresh pooled query.
        shopNames = database.getInvalidationTracker().createLiveData(new String[]{"shop_table"}, false, () -> {
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Name FROM shop_table ORDER BY Name", 0);
            Cursor cursor = DBUtil.query(database, query, false, null);
            try {
                List<String> names = new ArrayList<>();
                while (cursor.moveToNext()) {
                    // Rows with a NULL name are skipped, so the list can be shorter than the
                    // number of shops.
                    if (!cursor.isNull(0)) {
                        names.add(cursor.getString(0));
                    }
                }
                return names;
            } finally {
                cursor.close();
                query.release();
            }
        });
    }
}
