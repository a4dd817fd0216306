/*
 * Binds entity fields into delete-by-key and update-by-key statements for seven tables, with one
 * statement per adapter instance. Room's handle path compiles the text from createQuery and then
 * calls bind for each entity. The index passed to bindLong or bindString is the 1-based position
 * of a ? in that text. Delete kinds bind only the key, and update kinds bind every column in SET
 * order and then the key again for the WHERE clause.
 */
package app.coupon;

import androidx.room.EntityDeletionOrUpdateAdapter;

import app.ecm.DateConverter;

import de.galrimex.ecm.data.Coupon;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Each statementKind picks one SQL text in createQuery() and the matching bindings in bind(), so
 * the two switches must stay in step. Kinds 0 to 11 are listed, and any other value falls to the
 * url_table update.
 */
public final class MultiEntityDeleteUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    /**
     * This is fixed at construction, so one instance only ever handles one entity type. Passing
     * any other type makes bind throw ClassCastException.
     */
    public final int statementKind;

    public MultiEntityDeleteUpdateAdapter(androidx.room.RoomDatabase database, int statementKind) {
        super(database);
        this.statementKind = statementKind;
    }

    @Override
    public final String createQuery() {
        switch (statementKind) {
            case 0: {
                return "DELETE FROM `card_table` WHERE `ID` = ?";
            }
            case 1: {
                // With UPDATE OR ABORT, SQLite aborts only this statement on a constraint
                // conflict: it undoes the statement's changes and raises an exception, while
                // earlier statements in the same transaction stay in place.
                return "UPDATE OR ABORT `card_table` SET `ID` = ?,`Name` = ?,`Code` = ?,`Type` = ?,`custumerNumber` = ? WHERE `ID` = ?";
            }
            case 2: {
                return "UPDATE OR ABORT `coupon_table` SET `EanCode` = ?,`EanCodeType` = ?,`StartDate` = ?,`EndDate` = ?,`ID_Shop` = ?,`FactorValue` = ?,`FactorType` = ?,`Title` = ?,`OverMoney` = ?,`isReusable` = ?,`CountReused` = ?,`couponSource` = ?,`ratingPositive` = ?,`ratingNegative` = ?,`ratingUser` = ?,`ratingHasChanged` = ? WHERE `EanCode` = ?";
            }
            case 3: {
                return "DELETE FROM `order_table` WHERE `CouponName` = ?";
            }
            case 4: {
                // Order rows are keyed by CouponName, not by an integer ID.
                return "UPDATE OR ABORT `order_table` SET `Order` = ?,`ShopID` = ?,`CouponName` = ? WHERE `CouponName` = ?";
            }
            case 5: {
                // Relation deletes need only the row's ID; the CARD_ID and SHOP_ID columns play no
                // part.
                return "DELETE FROM `shop_card_relation` WHERE `ID` = ?";
            }
            case 6: {
                return "UPDATE OR ABORT `shop_card_relation` SET `ID` = ?,`CARD_ID` = ?,`SHOP_ID` = ? WHERE `ID` = ?";
            }
            case 7: {
                return "DELETE FROM `shop_coupon_relation` WHERE `ID` = ?";
            }
            case 8: {
                return "UPDATE OR ABORT `shop_coupon_relation` SET `ID` = ?,`SHOP_ID` = ?,`COUPON_CODE` = ?,`CARD_ID` = ?,`CASH_DATE` = ?,`isReusable` = ?,`isPartnerPayed` = ?,`isSynced` = ?,`mustDeleted` = ? WHERE `ID` = ?";
            }
            case 9: {
                return "DELETE FROM `shop_table` WHERE `ID` = ?";
            }
            case 10: {
                return "UPDATE OR ABORT `shop_table` SET `ID` = ?,`Name` = ?,`optNumber1` = ?,`optNumber2` = ?,`is_favorite` = ? WHERE `ID` = ?";
            }
            case 11: {
                return "DELETE FROM `url_table` WHERE `ID` = ?";
            }
            default: {
                return "UPDATE OR ABORT `url_table` SET `ID` = ?,`UrlName` = ?,`URL` = ?,`lastReceivedDate` = ?,`generetedDate` = ?,`isLastOkay` = ?,`isActive` = ? WHERE `ID` = ?";
            }
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        switch (statementKind) {
            case 0: {
                final Card entity = (Card) obj;
                // Only the key is bound, and the Card's other fields are ignored for a delete.
                statement.bindLong(1, entity.id);
                break;
            }
            case 1: {
                final Card entity = (Card) obj;
                // Position 1 sets ID and position 6 matches it, and both come from entity.id, so
                // the row keeps its key. For example, a Card with id 7 and a null name binds 7,
                // NULL, code, type, customer number, 7.
                statement.bindLong(1, entity.id);
                if (entity.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.name);
                }
                if (entity.code == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.code);
                }
                if (entity.type == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.type);
                }
                if (entity.customerNumber == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.customerNumber);
                }
                statement.bindLong(6, entity.id);
                break;
            }
            case 2: {
                // Binds all sixteen columns in the order of the SET list, then the key.
                final Coupon entity = (Coupon) obj;
                if (entity.eanCode == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.eanCode);
                }
                if (entity.eanCodeType == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.eanCodeType);
                }
                // Dates go through DateConverter.toTimestamp. A null result is bound as SQL NULL,
                // and any other result as an integer timestamp.
                final Long startTimestamp = DateConverter.toTimestamp(entity.startDate);
                if (startTimestamp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, startTimestamp);
                }
                final Long endTimestamp = DateConverter.toTimestamp(entity.endDate);
                if (endTimestamp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, endTimestamp);
                }
                // Numeric fields are bound directly and are never NULL. shopId and factorType go
                // in as integers and factorValue as a real.
                statement.bindLong(5, entity.shopId);
                statement.bindDouble(6, entity.factorValue);
                statement.bindLong(7, entity.factorType);
                if (entity.title == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.title);
                }
                statement.bindDouble(9, entity.overMoney);
                // Booleans are stored as 1 for true and 0 for false.
                statement.bindLong(10, entity.isReusable ? 1 : 0);
                statement.bindLong(11, entity.countReused);
                if (entity.couponSource == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.couponSource);
                }
                statement.bindLong(13, entity.ratingPositive);
                statement.bindLong(14, entity.ratingNegative);
                statement.bindLong(15, entity.ratingUser);
                statement.bindLong(16, entity.ratingHasChanged ? 1 : 0);
                // The WHERE key at position 17 is the same eanCode that was bound in SET. A null
                // code binds NULL, and because SQL NULL equals nothing, no row is updated.
                if (entity.eanCode == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.eanCode);
                }
                break;
            }
            case 3: {
                // Kinds 3 and 4 take a ShopCouponEntry and work on order_table.
                final ShopCouponEntry entity = (ShopCouponEntry) obj;
                if (entity.couponName == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.couponName);
                }
                break;
            }
            case 4: {
                final ShopCouponEntry entity = (ShopCouponEntry) obj;
                // order and shopId fill SET positions 1 and 2, and couponName fills both position
                // 3 and the WHERE key at 4.
                statement.bindLong(1, entity.order);
                statement.bindLong(2, entity.shopId);
                if (entity.couponName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.couponName);
                }
                if (entity.couponName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.couponName);
                }
                break;
            }
            case 5: {
                // Kinds 5 and 6 take a CardShopRelation and match it by its own id, not by card or
                // shop id.
                final CardShopRelation entity = (CardShopRelation) obj;
                statement.bindLong(1, entity.id);
                break;
            }
            case 6: {
                final CardShopRelation entity = (CardShopRelation) obj;
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.cardId);
                statement.bindLong(3, entity.shopId);
                statement.bindLong(4, entity.id);
                break;
            }
            case 7: {
                // Kinds 7 and 8 take a ShopCouponRelation and match it by id.
                final ShopCouponRelation entity = (ShopCouponRelation) obj;
                statement.bindLong(1, entity.id);
                break;
            }
            case 8: {
                final ShopCouponRelation entity = (ShopCouponRelation) obj;
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.shopId);
                if (entity.couponCode == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.couponCode);
                }
                statement.bindLong(4, entity.cardId);
                // CASH_DATE at position 5 is converted like the coupon dates, and a null converts
                // to SQL NULL.
                final Long cashTimestamp = DateConverter.toTimestamp(entity.cashDate);
                if (cashTimestamp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, cashTimestamp);
                }
                // Positions 6 to 9 are the four flags in SET order: isReusable, isPartnerPayed,
                // isSynced, mustDeleted.
                statement.bindLong(6, entity.isReusable ? 1 : 0);
                statement.bindLong(7, entity.isPartnerPayed ? 1 : 0);
                statement.bindLong(8, entity.isSynced ? 1 : 0);
                statement.bindLong(9, entity.mustDeleted ? 1 : 0);
                statement.bindLong(10, entity.id);
                break;
            }
            case 9: {
                // Shop rows are keyed by the entity's shopId, which is written to the ID column.
                final ShopInfo entity = (ShopInfo) obj;
                statement.bindLong(1, entity.shopId);
                break;
            }
            case 10: {
                final ShopInfo entity = (ShopInfo) obj;
                // Fields map by position, not by name: shopId to ID, name to Name, code to
                // optNumber1, label to optNumber2 and selected to is_favorite.
                statement.bindLong(1, entity.shopId);
                if (entity.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.name);
                }
                if (entity.code == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.code);
                }
                if (entity.label == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.label);
                }
                statement.bindLong(5, entity.selected ? 1 : 0);
                statement.bindLong(6, entity.shopId);
                break;
            }
            case 11: {
                // Kind 11 and the default both take a UrlEntry keyed by id.
                final UrlEntry entity = (UrlEntry) obj;
                statement.bindLong(1, entity.id);
                break;
            }
            default: {
                // Reached for kind 12 and any other value outside 0 to 11. The UrlEntry's name
                // fills UrlName and generatedDate fills generetedDate.
                final UrlEntry entity = (UrlEntry) obj;
                statement.bindLong(1, entity.id);
                if (entity.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.name);
                }
                if (entity.url == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.url);
                }
                final Long lastReceivedTimestamp = DateConverter.toTimestamp(entity.lastReceivedDate);
                if (lastReceivedTimestamp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, lastReceivedTimestamp);
                }
                final Long generatedTimestamp = DateConverter.toTimestamp(entity.generatedDate);
                if (generatedTimestamp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, generatedTimestamp);
                }
                statement.bindLong(6, entity.isLastOkay ? 1 : 0);
                statement.bindLong(7, entity.isActive ? 1 : 0);
                statement.bindLong(8, entity.id);
                break;
            }
        }
    }
}
