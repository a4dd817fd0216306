/*
 * Pairs the database with the insert and update adapters of the order table, both created once
 * with the same database.
 */
package app.coupon;

import de.galrimex.ecm.data.ECMDatabase_Impl;

/**
 * The DAO of order_table (the coupon order per shop): the database and its insert and update
 * adapters.
 */
public final class OrderDao {
    public final ECMDatabase_Impl database;
    public final RowInsertAdapter insertionAdapter;
    public final MultiEntityDeleteUpdateAdapter updateAdapter;

    public OrderDao(ECMDatabase_Impl database) {
        this.database = database;
        this.insertionAdapter = new RowInsertAdapter(database, 2);
        // Each adapter class reads its own integer, so the 2 and the 4 here select queries within
        // different classes.
        this.updateAdapter = new MultiEntityDeleteUpdateAdapter(database, 4);
    }
}
