/*
 * Pairs the database with the one insert adapter of the URL source table.
 */
package app.coupon;

import de.galrimex.ecm.data.ECMDatabase_Impl;

/**
 * The DAO of url_table (the coupon list sources): the database and its insert adapter.
 */
public final class UrlDao {
    public final ECMDatabase_Impl database;
    public final RowInsertAdapter insertionAdapter;

    public UrlDao(ECMDatabase_Impl database) {
        this.database = database;
        // The integer selects the url_table insert inside RowInsertAdapter.
        this.insertionAdapter = new RowInsertAdapter(database, 7);
    }
}
