package app.coupon;

import androidx.room.EntityDeletionOrUpdateAdapter;

import app.ecm.DateConverter;

import de.galrimex.ecm.data.Coupon;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Each statementKind picks one SQL text in c() and the matching bindings in e(), so the two
 * switches must stay in step. Kinds 0 to 11 are listed, and any other value falls to the url_table
 * update.
 */
public final class MultiEntityDeleteUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final int statementKind;

    public MultiEntityDeleteUpdateAdapter(androidx.room.RoomDatabase database, int statementKind) {
        super(database);
        this.statementKind = statementKind;
    }

    @Override
    public final String createQuery() {
        // Even kinds up to 10 are keyed deletes, odd kinds are full-row updates, and kind 11 is
        // the url_table delete. UPDATE OR ABORT makes SQLite abort the statement and undo its
        // changes on a constraint conflict.
        switch (statementKind) {
            case 0: {
                return "DELETE FROM `card_table` WHERE `ID` = ?";
            }
            case 1: {
                return "UPDATE OR ABORT `card_table` SET `ID` = ?,`Name` = ?,`Code` = ?,`Type` = ?,`custumerNumber` = ? WHERE `ID` = ?";
            }
            case 2: {
                // Sixteen SET columns plus the WHERE key give 17 placeholders. The key here is
                // EanCode, not an ID column.
                return "UPDATE OR ABORT `coupon_table` SET `EanCode` = ?,`EanCodeType` = ?,`StartDate` = ?,`EndDate` = ?,`ID_Shop` = ?,`FactorValue` = ?,`FactorType` = ?,`Title` = ?,`OverMoney` = ?,`isReusable` = ?,`CountReused` = ?,`couponSource` = ?,`ratingPositive` = ?,`ratingNegative` = ?,`ratingUser` = ?,`ratingHasChanged` = ? WHERE `EanCode` = ?";
            }
            case 3: {
                return "DELETE FROM `order_table` WHERE `CouponName` = ?";
            }
            case 4: {
                // The key column CouponName is also among the SET columns, so it takes placeholder
                // 3 and again 4.
                return "UPDATE OR ABORT `order_table` SET `Order` = ?,`ShopID` = ?,`CouponName` = ? WHERE `CouponName` = ?";
            }
            case 5: {
                return "DELETE FROM `shop_card_relation` WHERE `ID` = ?";
            }
            case 6: {
                return "UPDATE OR ABORT `shop_card_relation` SET `ID` = ?,`CARD_ID` = ?,`SHOP_ID` = ? WHERE `ID` = ?";
            }
            case 7: {
                return "DELETE FROM `shop_coupon_relation` WHERE `ID` = ?";
            }
            case 8: {
                // Nine SET columns plus the WHERE ID give 10 placeholders.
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
                // Seven SET columns plus the WHERE ID give 8 placeholders.
                return "UPDATE OR ABORT `url_table` SET `ID` = ?,`UrlName` = ?,`URL` = ?,`lastReceivedDate` = ?,`generetedDate` = ?,`isLastOkay` = ?,`isActive` = ? WHERE `ID` = ?";
            }
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        switch (statementKind) {
            case 0: {
                final Card entity = (Card) obj;
                statement.bindLong(1, entity.id);
                break;
            }
            case 1: {
                final Card entity = (Card) obj;
                // For updates, the key is bound first as the new `ID` and then again at the last
                // index for the WHERE clause.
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
                // The field customerNumber fills the column spelled `custumerNumber`.
                if (entity.customerNumber == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.customerNumber);
                }
                statement.bindLong(6, entity.id);
                break;
            }
            case 2: {
                final Coupon entity = (Coupon) obj;
                // eanCode is both the first SET value and the WHERE key at index 17, so both calls
                // must stay the same.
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
                // Dates are stored as the Long from DateConverter.toTimestamp. A null result takes
                // the other branch for that index.
                final Long _tmp = DateConverter.toTimestamp(entity.startDate);
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, _tmp);
                }
                final Long _tmp_1 = DateConverter.toTimestamp(entity.endDate);
                if (_tmp_1 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp_1);
                }
                statement.bindLong(5, entity.shopId);
                statement.bindDouble(6, entity.factorValue);
                statement.bindLong(7, entity.factorType);
                if (entity.title == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.title);
                }
                statement.bindDouble(9, entity.overMoney);
                // Booleans are stored as 1 or 0 in integer columns. For example, isReusable true
                // binds 1 at index 10.
                final int _tmp_2 = entity.isReusable ? 1 : 0;
                statement.bindLong(10, _tmp_2);
                statement.bindLong(11, entity.countReused);
                if (entity.couponSource == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.couponSource);
                }
                statement.bindLong(13, entity.ratingPositive);
                statement.bindLong(14, entity.ratingNegative);
                statement.bindLong(15, entity.ratingUser);
                final int _tmp_3 = entity.ratingHasChanged ? 1 : 0;
                statement.bindLong(16, _tmp_3);
                if (entity.eanCode == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.eanCode);
                }
                break;
            }
            case 3: {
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
                statement.bindLong(1, entity.order);
                statement.bindLong(2, entity.shopId);
                // couponName fills both the new CouponName (3) and the WHERE key (4), so an update
                // never renames the row's key.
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
                final Long _tmp_4 = DateConverter.toTimestamp(entity.cashDate);
                if (_tmp_4 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp_4);
                }
                final int _tmp_5 = entity.isReusable ? 1 : 0;
                statement.bindLong(6, _tmp_5);
                final int _tmp_6 = entity.isPartnerPayed ? 1 : 0;
                statement.bindLong(7, _tmp_6);
                final int _tmp_7 = entity.isSynced ? 1 : 0;
                statement.bindLong(8, _tmp_7);
                final int _tmp_8 = entity.mustDeleted ? 1 : 0;
                statement.bindLong(9, _tmp_8);
                statement.bindLong(10, entity.id);
                break;
            }
            case 9: {
                // For ShopInfo, shopId is the `ID` column.
                final ShopInfo entity = (ShopInfo) obj;
                statement.bindLong(1, entity.shopId);
                break;
            }
            case 10: {
                final ShopInfo entity = (ShopInfo) obj;
                statement.bindLong(1, entity.shopId);
                if (entity.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.name);
                }
                // code goes to optNumber1, label to optNumber2, and selected to is_favorite,
                // matching the column order of kind 10.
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
                final int _tmp_9 = entity.selected ? 1 : 0;
                statement.bindLong(5, _tmp_9);
                statement.bindLong(6, entity.shopId);
                break;
            }
            case 11: {
                final UrlEntry entity = (UrlEntry) obj;
                statement.bindLong(1, entity.id);
                break;
            }
            default: {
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
                final Long _tmp_10 = DateConverter.toTimestamp(entity.lastReceivedDate);
                if (_tmp_10 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp_10);
                }
                final Long _tmp_11 = DateConverter.toTimestamp(entity.generatedDate);
                if (_tmp_11 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp_11);
                }
                final int _tmp_12 = entity.isLastOkay ? 1 : 0;
                statement.bindLong(6, _tmp_12);
                final int _tmp_13 = entity.isActive ? 1 : 0;
                statement.bindLong(7, _tmp_13);
                statement.bindLong(8, entity.id);
                break;
            }
        }
    }
}
