/*
 * A Room entity recording one cashing of a coupon. CouponDatabaseHolder's statements select these
 * rows by COUPON_CODE, CASH_DATE and SHOP_ID.
 */
package app.coupon;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Calendar;

/**
 * One shop_coupon_relation row: the coupon couponCode was cashed at the shop shopId with the card
 * cardId (-1 for none) on cashDate. mustDeleted marks a row deleted until the partner sync has
 * passed it on; isSynced tells whether it has.
 */
@Entity(tableName = "shop_coupon_relation")
public class ShopCouponRelation {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "ID")
    public long id;
    @ColumnInfo(name = "SHOP_ID")
    public int shopId;
    @ColumnInfo(name = "COUPON_CODE")
    public String couponCode;
    @ColumnInfo(name = "CARD_ID")
    public int cardId;
    /**
     * Room cannot store a Calendar by itself, so the database must register a type converter for
     * it.
     */
    @ColumnInfo(name = "CASH_DATE")
    public Calendar cashDate;
    public boolean isReusable;
    public boolean isPartnerPayed;
    public boolean isSynced;
    public boolean mustDeleted;
}
