/*
 * Supplies Room with fixed SQL text for shared, reusable statements. The kind passed at
 * construction picks one of ten queries, and the caller binds each positional ? before running it.
 * Kinds 0 to 8 are listed, and any other kind removes a SHOP_TABLE row by ID.
 */
package app.coupon;

public final class DeleteQueryStatement extends androidx.room.SharedSQLiteStatement {
    public final int statementKind;

    public DeleteQueryStatement(final androidx.room.RoomDatabase database, final int kind) {
        super(database);
        this.statementKind = kind;
    }

    @Override
    public final String createQuery() {
        switch (statementKind) {
            case 0 -> {
                return "DELETE FROM coupon_table where EanCode=?";
            }
            case 1 -> {
                return "DELETE FROM coupon_table where  ID_Shop=?";
            }
            case 2 -> {
                return "DELETE FROM shop_card_relation WHERE CARD_ID=? AND SHOP_ID=?";
            }
            case 3 -> {
                return "DELETE FROM shop_card_relation WHERE SHOP_ID=?";
            }
            case 4 -> {
                return "DELETE FROM shop_card_relation WHERE CARD_ID=?";
            }
            case 5 -> {
                return "DELETE FROM shop_coupon_relation WHERE SHOP_ID=?";
            }
            case 6 -> {
                return "DELETE FROM shop_coupon_relation WHERE COUPON_CODE=?";
            }
            case 7 -> {
                return "DELETE FROM shop_coupon_relation WHERE COUPON_CODE=? and CASH_DATE=?";
            }
            // Kind 8 does not delete. It marks matching rows with mustDeleted=1 and isSynced=0,
            // binding the coupon code first and the cash date second.
            case 8 -> {
                return "UPDATE shop_coupon_relation SET mustDeleted=1, isSynced=0 WHERE COUPON_CODE=? and CASH_DATE=?";
            }
            default -> {
                return "DELETE FROM SHOP_TABLE WHERE ID=?";
            }
        }
    }
}
