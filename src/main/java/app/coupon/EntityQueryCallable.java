/*
 * Runs a prepared Room query against the database in the holder's primary slot and maps the cursor
 * into a result whose shape resultKind chooses: a list of Card rows, one Card or null, or a single
 * Integer. Each branch opens its own cursor and closes it in finally, so the same callable can be
 * called again with the same statement. The statement is released only when this object is
 * finalized, and after that it must not be run again.
 */
package app.coupon;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import de.galrimex.ecm.data.ECMDatabase_Impl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class EntityQueryCallable implements Callable {
    /**
     * 1 yields the first Card or null, 2 yields an Integer or null, and 0 or any other value
     * yields a List of Card.
     */
    public final int resultKind;
    public final SharedRequestHolder holder;
    /**
     * The caller binds this before construction, so every call() runs the same query with the same
     * arguments.
     */
    public final RoomSQLiteQuery _statement;

    public EntityQueryCallable(final SharedRequestHolder holder, final RoomSQLiteQuery statement, final int resultKind) {
        this.resultKind = resultKind;
        // holder must carry the database in primary by the time call() runs, because the slot is
        // read on each call and not at construction.
        this.holder = holder;
        this._statement = statement;
    }

    @Override
    public final Object call() {
        switch (resultKind) {
            case 0: {
                // Runs the query without a cancellation signal. The holder's primary must be the
                // generated database, or the cast throws ClassCastException.
                final Cursor _cursor = DBUtil.query((ECMDatabase_Impl) holder.primary, this._statement, false, null);
                try {
                    // Column indexes are looked up once before iterating. getColumnIndexOrThrow
                    // throws IllegalArgumentException if a column is absent, so any query used
                    // with this kind must select ID, Name, Code, Type and custumerNumber.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
                    final int _cursorIndexOfCustomerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "custumerNumber");
                    // getCount sizes the list up front. An empty result gives an empty list, never
                    // null.
                    final List<Card> _result = new ArrayList<Card>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Card _item = new Card();
                        _item.id = _cursor.getInt(_cursorIndexOfId);
                        // Each text column is checked for SQL NULL first, so a missing value
                        // becomes a null field and does not depend on how getString treats NULL.
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _item.name = null;
                        } else {
                            _item.name = _cursor.getString(_cursorIndexOfName);
                        }
                        if (_cursor.isNull(_cursorIndexOfCode)) {
                            _item.code = null;
                        } else {
                            _item.code = _cursor.getString(_cursorIndexOfCode);
                        }
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _item.type = null;
                        } else {
                            _item.type = _cursor.getString(_cursorIndexOfType);
                        }
                        if (_cursor.isNull(_cursorIndexOfCustomerNumber)) {
                            _item.customerNumber = null;
                        } else {
                            _item.customerNumber = _cursor.getString(_cursorIndexOfCustomerNumber);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even when a column lookup throws.
                    _cursor.close();
                }
            }
            case 1: {
                final Cursor _cursor = DBUtil.query((ECMDatabase_Impl) holder.primary, this._statement, false, null);
                try {
                    // As in the list branch, all five columns must be present even though only one
                    // row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
                    final int _cursorIndexOfCustomerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "custumerNumber");
                    final Card _result;
                    // Only the first row is mapped and any further rows are ignored; an empty
                    // result returns null.
                    if (_cursor.moveToFirst()) {
                        _result = new Card();
                        _result.id = _cursor.getInt(_cursorIndexOfId);
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _result.name = null;
                        } else {
                            _result.name = _cursor.getString(_cursorIndexOfName);
                        }
                        if (_cursor.isNull(_cursorIndexOfCode)) {
                            _result.code = null;
                        } else {
                            _result.code = _cursor.getString(_cursorIndexOfCode);
                        }
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _result.type = null;
                        } else {
                            _result.type = _cursor.getString(_cursorIndexOfType);
                        }
                        if (_cursor.isNull(_cursorIndexOfCustomerNumber)) {
                            _result.customerNumber = null;
                        } else {
                            _result.customerNumber = _cursor.getString(_cursorIndexOfCustomerNumber);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
            case 2: {
                final Cursor _cursor = DBUtil.query((ECMDatabase_Impl) holder.primary, this._statement, false, null);
                try {
                    // Single integer in the first column, or null when there is no row or the value is NULL
                    return _cursor.moveToFirst() && !_cursor.isNull(0) ? Integer.valueOf(_cursor.getInt(0)) : null;
                } finally {
                    _cursor.close();
                }
            }
            // Uses the same mapping as kind 0, so any resultKind other than 1 or 2 returns a List
            // of Card.
            default: {
                final Cursor _cursor = DBUtil.query((ECMDatabase_Impl) holder.primary, this._statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
                    final int _cursorIndexOfCustomerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "custumerNumber");
                    final List<Card> _result = new ArrayList<Card>(_cursor.getCount());
                    // moveToNext starts from before the first row, so the first call lands on row
                    // 0 and the loop ends after the last row.
                    while (_cursor.moveToNext()) {
                        final Card _item = new Card();
                        _item.id = _cursor.getInt(_cursorIndexOfId);
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _item.name = null;
                        } else {
                            _item.name = _cursor.getString(_cursorIndexOfName);
                        }
                        if (_cursor.isNull(_cursorIndexOfCode)) {
                            _item.code = null;
                        } else {
                            _item.code = _cursor.getString(_cursorIndexOfCode);
                        }
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _item.type = null;
                        } else {
                            _item.type = _cursor.getString(_cursorIndexOfType);
                        }
                        if (_cursor.isNull(_cursorIndexOfCustomerNumber)) {
                            _item.customerNumber = null;
                        } else {
                            _item.customerNumber = _cursor.getString(_cursorIndexOfCustomerNumber);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        }
    }

    @Override
    public final void finalize() {
        // Hands the RoomSQLiteQuery back to Room's shared pool once this callable is collected.
        // After this point the query and its bound arguments may be reused by other callers.
        this._statement.release();
    }
}
