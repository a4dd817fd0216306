/*
 * Has two roles, chosen by constructor. The first builds the link-table DAO and leaves the view
 * fields null. The second carries the multi-import screen's views and sets every DAO field to
 * null. A caller may only read the fields that its own constructor filled.
 */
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
    /** DELETE FROM shop_card_relation WHERE CARD_ID=? */
    public final DeleteQueryStatement deleteByCardStatement;

    public RelationDao(ECMDatabase_Impl database) {
        this.database = database;
        this.insertionAdapter = new RowInsertAdapter(database, 3);
        // Three statements come from one class and differ only by the integer, which chooses the
        // SQL named in the field comments.
        this.deleteStatement = new DeleteQueryStatement(database, 2);
        this.deleteByShopStatement = new DeleteQueryStatement(database, 3);
        this.deleteByCardStatement = new DeleteQueryStatement(database, 4);
    }

    /** The same class is the multi-import screen's view binding (MultiImportFragment); the DAO fields stay null. */
    public android.view.View root;
    /**
     * Unlike the DAO fields, these are not final, so they can be reassigned after construction.
     */
    public android.view.View fab;
    public android.view.View remainingCountText;
    public android.view.View processedCountText;
    public android.view.View recyclerView;

    /**
     * The DAO fields are final and must each be assigned exactly once, so this constructor sets
     * them to null explicitly.
     */
    public RelationDao(android.view.View root, android.view.View fab, android.view.View remainingCountText,
                       android.view.View processedCountText, android.view.View recyclerView) {
        this.database = null;
        this.insertionAdapter = null;
        this.deleteStatement = null;
        this.deleteByShopStatement = null;
        this.deleteByCardStatement = null;
        this.root = root;
        this.fab = fab;
        this.remainingCountText = remainingCountText;
        this.processedCountText = processedCountText;
        this.recyclerView = recyclerView;
    }
}
