/*
 * Gives Room's EntityInsertionAdapter one INSERT statement per entity kind and binds an entity's
 * fields to its placeholders. Room asks createQuery for the SQL, compiles it, then calls bind for
 * each entity before executing the statement. Kinds 0 to 5 cover cards, coupons, order entries,
 * card and coupon relations and shops, and any other value writes url_table. Every insert uses OR
 * ABORT, so a constraint conflict aborts that statement and surfaces as an exception rather than
 * replacing or skipping the row.
 */
package app.coupon;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.ecm.DateConverter;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.galrimex.ecm.data.Coupon;

/**
 * entityKind selects both the INSERT text and the binder, so for each value the placeholder
 * positions in createQuery must match the indices used in bind.
 */
public final class RowInsertAdapter extends EntityInsertionAdapter {

    /**
     * Fixed at construction, so one adapter always writes a single table; the cast in bind fails
     * if entities of another type are passed.
     */
    public final int entityKind;

    public RowInsertAdapter(RoomDatabase database, int entityKind){
        super(database);
        this.entityKind = entityKind;
    }

    @Override
    public final String createQuery() {
       switch(entityKind){
           // nullif(?, 0) turns a bound id of 0 into NULL, which lets SQLite assign the key when
           // ID is an integer primary key; other ids are stored as given.
           case 0: return "INSERT OR ABORT INTO `card_table` (`ID`,`Name`,`Code`,`Type`,`custumerNumber`) VALUES (nullif(?, 0),?,?,?,?)";
           case 1:
               // No ID column here, so all sixteen values come from the entity and positions 1 to
               // 16 follow the column list exactly.
               return "INSERT OR ABORT INTO `coupon_table` (`EanCode`,`EanCodeType`,`StartDate`,`EndDate`,`ID_Shop`,`FactorValue`,`FactorType`,`Title`,`OverMoney`,`isReusable`,`CountReused`,`couponSource`,`ratingPositive`,`ratingNegative`,`ratingUser`,`ratingHasChanged`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
           // Order and ShopID are stored as given, with no nullif handling.
           case 2: return "INSERT OR ABORT INTO `order_table` (`Order`,`ShopID`,`CouponName`) VALUES (?,?,?)";
           case 3: return "INSERT OR ABORT INTO `shop_card_relation` (`ID`,`CARD_ID`,`SHOP_ID`) VALUES (nullif(?, 0),?,?)";
           case 4: return "INSERT OR ABORT INTO `shop_coupon_relation` (`ID`,`SHOP_ID`,`COUPON_CODE`,`CARD_ID`,`CASH_DATE`,`isReusable`,`isPartnerPayed`,`isSynced`,`mustDeleted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
           case 5: return "INSERT OR ABORT INTO `shop_table` (`ID`,`Name`,`optNumber1`,`optNumber2`,`is_favorite`) VALUES (nullif(?, 0),?,?,?,?)";
           // The default covers every kind above 5 and negative values too.
           default: return "INSERT OR ABORT INTO `url_table` (`ID`,`UrlName`,`URL`,`lastReceivedDate`,`generetedDate`,`isLastOkay`,`isActive`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // Each case returns at its end; without the return the switch would fall into the next
        // case and cast the same entity to another type.
        switch(entityKind){
            case 0:
                Card card = (Card) entity;
                statement.bindLong(1, card.id);
                if (card.name == null) {
                    // bindString rejects null, so every nullable string takes the bindNull path
                    // instead.
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, card.name);

                }
                if (card.code == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, card.code);
                }
                if (card.type == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, card.type);
                }
                if (card.customerNumber == null) {
                    statement.bindNull(5);
                    return;
                } else {
                    statement.bindString(5, card.customerNumber);
                    return;
                }
            case 1:
                Coupon coupon = (Coupon) entity;
                if (coupon.eanCode == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, coupon.eanCode);
                }
                if (coupon.eanCodeType == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, coupon.eanCodeType);
                }
                // Dates go through DateConverter to a Long, and a null result binds SQL NULL;
                // StartDate and EndDate are positions 3 and 4.
                Long startTimestamp = DateConverter.toTimestamp(coupon.startDate);
                if (startTimestamp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3,startTimestamp);
                }
                Long endTimestamp = DateConverter.toTimestamp(coupon.endDate);
                if (endTimestamp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, endTimestamp);
                }
                // Position 5 is ID_Shop, filled from shopId; positions 6 and 9 are stored as
                // doubles.
                statement.bindLong(5, coupon.shopId);
                statement.bindDouble(6, coupon.factorValue);
                statement.bindLong(7, coupon.factorType);
                if (coupon.title == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, coupon.title);
                }
                statement.bindDouble(9, coupon.overMoney);
                // Booleans are stored as 1 for true and 0 for false.
                statement.bindLong(10, coupon.isReusable ? 1 : 0);
                statement.bindLong(11, coupon.countReused);
                if (coupon.couponSource == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, coupon.couponSource);
                }
                statement.bindLong(13, coupon.ratingPositive);
                statement.bindLong(14, coupon.ratingNegative);
                statement.bindLong(15, coupon.ratingUser);
                statement.bindLong(16, coupon.ratingHasChanged ? 1 : 0);
                return;
            case 2:
                ShopCouponEntry shopCouponEntry = (ShopCouponEntry) entity;
                // order and shopId fill positions 1 and 2, and CouponName takes position 3.
                statement.bindLong(1, shopCouponEntry.order);
                statement.bindLong(2, shopCouponEntry.shopId);
                if (shopCouponEntry.couponName == null) {
                    statement.bindNull(3);
                    return;
                } else {
                    statement.bindString(3, shopCouponEntry.couponName);
                    return;
                }
            case 3:
                CardShopRelation cardShopRelation = (CardShopRelation) entity;
                // An id of 0 lets the relation key be assigned through the nullif in the query.
                statement.bindLong(1, cardShopRelation.id);
                statement.bindLong(2, cardShopRelation.cardId);
                statement.bindLong(3, cardShopRelation.shopId);
                return;
            case 4:
                ShopCouponRelation shopCouponRelation  = (ShopCouponRelation) entity;
                statement.bindLong(1, shopCouponRelation.id);
                statement.bindLong(2, shopCouponRelation.shopId);
                if (shopCouponRelation.couponCode == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, shopCouponRelation.couponCode);
                }
                // CARD_ID is position 4 here, after COUPON_CODE, unlike kind 3 where it is
                // position 2.
                statement.bindLong(4, shopCouponRelation.cardId);
                Long cashTimestamp = DateConverter.toTimestamp(shopCouponRelation.cashDate);
                if (cashTimestamp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, cashTimestamp);
                }
                // The four flags fill positions 6 to 9 in column order: isReusable,
                // isPartnerPayed, isSynced, mustDeleted.
                statement.bindLong(6, shopCouponRelation.isReusable ? 1 : 0);
                statement.bindLong(7, shopCouponRelation.isPartnerPayed ? 1 : 0);
                statement.bindLong(8, shopCouponRelation.isSynced ? 1 : 0);
                statement.bindLong(9, shopCouponRelation.mustDeleted ? 1 : 0);
                return;
            case 5:
                ShopInfo shopInfo = (ShopInfo) entity;
                // code goes to optNumber1 and label to optNumber2, the same columns CursorQuery
                // maps back into these fields.
                statement.bindLong(1, shopInfo.shopId);
                if (shopInfo.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, shopInfo.name);
                }
                if (shopInfo.code == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, shopInfo.code);
                }
                if (shopInfo.label == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, shopInfo.label);
                }
                statement.bindLong(5, shopInfo.selected ? 1 : 0);
                return;
            default:
                UrlEntry urlEntry = (UrlEntry) entity;
                // Positions follow the url_table column list: generatedDate fills generetedDate at
                // 5, and isLastOkay and isActive fill 6 and 7.
                statement.bindLong(1, urlEntry.id);
                if (urlEntry.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, urlEntry.name);
                }
                if (urlEntry.url == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, urlEntry.url);
                }
                Long lastReceivedTimestamp = DateConverter.toTimestamp(urlEntry.lastReceivedDate);
                if (lastReceivedTimestamp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, lastReceivedTimestamp);
                }
                Long generatedTimestamp = DateConverter.toTimestamp(urlEntry.generatedDate);
                if (generatedTimestamp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, generatedTimestamp);
                }
                statement.bindLong(6, urlEntry.isLastOkay ? 1 : 0);
                statement.bindLong(7, urlEntry.isActive ? 1 : 0);
                return;
        }
    }
}
