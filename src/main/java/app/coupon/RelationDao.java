package app.coupon;

import de.galrimex.ecm.data.ECMDatabase_Impl;

/**
 * The DAO of shop_card_relation: the database, its insert adapter and the statement that unlinks
 * a card from a shop (card id 1, shop id 2).
 */
public final class RelationDao {
    public final ECMDatabase_Impl database;
    public final RowInsertAdapter insertionAdapter;
    public final DeleteQueryStatement deleteStatement;
    /** DELETE FROM shop_card_relation WHERE SHOP_ID=? */
    public final DeleteQueryStatement deleteByShopStatement;

    public RelationDao(ECMDatabase_Impl database) {
        this.database = database;
        this.insertionAdapter = new RowInsertAdapter(database, 3);
        this.deleteStatement = new DeleteQueryStatement(database, 2);
        this.deleteByShopStatement = new DeleteQueryStatement(database, 3);
    }
}
