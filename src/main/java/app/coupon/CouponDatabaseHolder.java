/*
 * Groups one database with one insert adapter and four prepared statements for the cashing table,
 * all built once in the constructor. The integer passed to each adapter or statement selects which
 * SQL it runs, and the field comments name that SQL. So changing a number here changes the query a
 * field performs.
 */
package app.coupon;

import de.galrimex.ecm.data.ECMDatabase_Impl;

/**
 * The DAO of shop_coupon_relation (the cashed coupons): the database, its insert adapter and its
 * prepared statements. The queries run in app.wrapper.TypedDelegate and the callers.
 */
public final class CouponDatabaseHolder {
    public final ECMDatabase_Impl database;
    public final RowInsertAdapter insertionAdapter;
    /** DELETE FROM shop_coupon_relation WHERE COUPON_CODE=? */
    public final DeleteQueryStatement deleteByCodeStatement;
    /** DELETE FROM shop_coupon_relation WHERE COUPON_CODE=? and CASH_DATE=? */
    public final DeleteQueryStatement deleteByDateStatement;
    /**
     * UPDATE shop_coupon_relation SET mustDeleted=1, isSynced=0 WHERE COUPON_CODE=? and CASH_DATE=?: marks a
     * cashing deleted for the next sync; the statistics row delete (CouponClickListener) runs it under this name.
     */
    public final DeleteQueryStatement deleteStatement;
    /** DELETE FROM shop_coupon_relation WHERE SHOP_ID=? */
    public final DeleteQueryStatement deleteByShopStatement;

    public CouponDatabaseHolder(ECMDatabase_Impl database) {
        // The same database instance backs every adapter and statement, so they share its
        // connection and transactions.
        this.database = database;
        // The statements are created eagerly, and each one keeps its own integer, which must stay
        // paired with the SQL given in the field comments.
        this.insertionAdapter = new RowInsertAdapter(database, 4);
        this.deleteByCodeStatement = new DeleteQueryStatement(database, 6);
        this.deleteByDateStatement = new DeleteQueryStatement(database, 7);
        this.deleteStatement = new DeleteQueryStatement(database, 8);
        this.deleteByShopStatement = new DeleteQueryStatement(database, 5);
    }
}
