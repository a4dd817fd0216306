package app.coupon;

import V0.d_2;

import app.ecm.DateConverter;

import de.galrimex.ecm.data.Coupon;

import b1.c_2;

/**
 * Each statementKind picks one SQL text in c() and the matching bindings in e(), so the two
 * switches must stay in step. Kinds 0 to 11 are listed, and any other value falls to the url_table
 * update.
 */
public final class MultiEntityDeleteUpdateAdapter extends d_2 {
    public final int statementKind;

    public MultiEntityDeleteUpdateAdapter(V0.o_2 database, int statementKind) {
        super(database);
        this.statementKind = statementKind;
    }

    @Override
    public final String c() {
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
    public final void e(c_2 statement, Object obj) {
        switch (statementKind) {
            case 0: {
                final Card entity = (Card) obj;
                statement.h(1, entity.id);
                break;
            }
            case 1: {
                final Card entity = (Card) obj;
                // For updates, the key is bound first as the new `ID` and then again at the last
                // index for the WHERE clause.
                statement.h(1, entity.id);
                if (entity.name == null) {
                    statement.m(2);
                } else {
                    statement.n(entity.name, 2);
                }
                if (entity.code == null) {
                    statement.m(3);
                } else {
                    statement.n(entity.code, 3);
                }
                if (entity.type == null) {
                    statement.m(4);
                } else {
                    statement.n(entity.type, 4);
                }
                // The field customerNumber fills the column spelled `custumerNumber`.
                if (entity.customerNumber == null) {
                    statement.m(5);
                } else {
                    statement.n(entity.customerNumber, 5);
                }
                statement.h(6, entity.id);
                break;
            }
            case 2: {
                final Coupon entity = (Coupon) obj;
                // eanCode is both the first SET value and the WHERE key at index 17, so both calls
                // must stay the same.
                if (entity.eanCode == null) {
                    statement.m(1);
                } else {
                    statement.n(entity.eanCode, 1);
                }
                if (entity.eanCodeType == null) {
                    statement.m(2);
                } else {
                    statement.n(entity.eanCodeType, 2);
                }
                // Dates are stored as the Long from DateConverter.toTimestamp. A null result takes
                // the other branch for that index.
                final Long _tmp = DateConverter.toTimestamp(entity.startDate);
                if (_tmp == null) {
                    statement.m(3);
                } else {
                    statement.h(3, _tmp);
                }
                final Long _tmp_1 = DateConverter.toTimestamp(entity.endDate);
                if (_tmp_1 == null) {
                    statement.m(4);
                } else {
                    statement.h(4, _tmp_1);
                }
                statement.h(5, entity.shopId);
                statement.o(6, entity.factorValue);
                statement.h(7, entity.factorType);
                if (entity.title == null) {
                    statement.m(8);
                } else {
                    statement.n(entity.title, 8);
                }
                statement.o(9, entity.overMoney);
                // Booleans are stored as 1 or 0 in integer columns. For example, isReusable true
                // binds 1 at index 10.
                final int _tmp_2 = entity.isReusable ? 1 : 0;
                statement.h(10, _tmp_2);
                statement.h(11, entity.countReused);
                if (entity.couponSource == null) {
                    statement.m(12);
                } else {
                    statement.n(entity.couponSource, 12);
                }
                statement.h(13, entity.ratingPositive);
                statement.h(14, entity.ratingNegative);
                statement.h(15, entity.ratingUser);
                final int _tmp_3 = entity.ratingHasChanged ? 1 : 0;
                statement.h(16, _tmp_3);
                if (entity.eanCode == null) {
                    statement.m(17);
                } else {
                    statement.n(entity.eanCode, 17);
                }
                break;
            }
            case 3: {
                final ShopCouponEntry entity = (ShopCouponEntry) obj;
                if (entity.couponName == null) {
                    statement.m(1);
                } else {
                    statement.n(entity.couponName, 1);
                }
                break;
            }
            case 4: {
                final ShopCouponEntry entity = (ShopCouponEntry) obj;
                statement.h(1, entity.order);
                statement.h(2, entity.shopId);
                // couponName fills both the new CouponName (3) and the WHERE key (4), so an update
                // never renames the row's key.
                if (entity.couponName == null) {
                    statement.m(3);
                } else {
                    statement.n(entity.couponName, 3);
                }
                if (entity.couponName == null) {
                    statement.m(4);
                } else {
                    statement.n(entity.couponName, 4);
                }
                break;
            }
            case 5: {
                final ShopCardRelation entity = (ShopCardRelation) obj;
                statement.h(1, entity.id);
                break;
            }
            case 6: {
                final ShopCardRelation entity = (ShopCardRelation) obj;
                statement.h(1, entity.id);
                statement.h(2, entity.cardId);
                statement.h(3, entity.shopId);
                statement.h(4, entity.id);
                break;
            }
            case 7: {
                final ShopCouponRelation entity = (ShopCouponRelation) obj;
                statement.h(1, entity.id);
                break;
            }
            case 8: {
                final ShopCouponRelation entity = (ShopCouponRelation) obj;
                statement.h(1, entity.id);
                statement.h(2, entity.shopId);
                if (entity.couponCode == null) {
                    statement.m(3);
                } else {
                    statement.n(entity.couponCode, 3);
                }
                statement.h(4, entity.cardId);
                final Long _tmp_4 = DateConverter.toTimestamp(entity.cashDate);
                if (_tmp_4 == null) {
                    statement.m(5);
                } else {
                    statement.h(5, _tmp_4);
                }
                final int _tmp_5 = entity.isReusable ? 1 : 0;
                statement.h(6, _tmp_5);
                final int _tmp_6 = entity.isPartnerPayed ? 1 : 0;
                statement.h(7, _tmp_6);
                final int _tmp_7 = entity.isSynced ? 1 : 0;
                statement.h(8, _tmp_7);
                final int _tmp_8 = entity.mustDeleted ? 1 : 0;
                statement.h(9, _tmp_8);
                statement.h(10, entity.id);
                break;
            }
            case 9: {
                // For ShopInfo, shopId is the `ID` column.
                final ShopInfo entity = (ShopInfo) obj;
                statement.h(1, entity.shopId);
                break;
            }
            case 10: {
                final ShopInfo entity = (ShopInfo) obj;
                statement.h(1, entity.shopId);
                if (entity.name == null) {
                    statement.m(2);
                } else {
                    statement.n(entity.name, 2);
                }
                // code goes to optNumber1, label to optNumber2, and selected to is_favorite,
                // matching the column order of kind 10.
                if (entity.code == null) {
                    statement.m(3);
                } else {
                    statement.n(entity.code, 3);
                }
                if (entity.label == null) {
                    statement.m(4);
                } else {
                    statement.n(entity.label, 4);
                }
                final int _tmp_9 = entity.selected ? 1 : 0;
                statement.h(5, _tmp_9);
                statement.h(6, entity.shopId);
                break;
            }
            case 11: {
                final UrlEntry entity = (UrlEntry) obj;
                statement.h(1, entity.id);
                break;
            }
            default: {
                final UrlEntry entity = (UrlEntry) obj;
                statement.h(1, entity.id);
                if (entity.name == null) {
                    statement.m(2);
                } else {
                    statement.n(entity.name, 2);
                }
                if (entity.url == null) {
                    statement.m(3);
                } else {
                    statement.n(entity.url, 3);
                }
                final Long _tmp_10 = DateConverter.toTimestamp(entity.lastReceivedDate);
                if (_tmp_10 == null) {
                    statement.m(4);
                } else {
                    statement.h(4, _tmp_10);
                }
                final Long _tmp_11 = DateConverter.toTimestamp(entity.generatedDate);
                if (_tmp_11 == null) {
                    statement.m(5);
                } else {
                    statement.h(5, _tmp_11);
                }
                final int _tmp_12 = entity.isLastOkay ? 1 : 0;
                statement.h(6, _tmp_12);
                final int _tmp_13 = entity.isActive ? 1 : 0;
                statement.h(7, _tmp_13);
                statement.h(8, entity.id);
                break;
            }
        }
    }
}
