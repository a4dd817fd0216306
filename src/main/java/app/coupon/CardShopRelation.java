/*
 * A Room entity for the link table that pairs cards with shops, one row per pairing.
 */
package app.coupon;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One shop_card_relation row: the card cardId is used at the shop shopId. An id of 0 lets the
 * database assign the ID.
 */
@Entity(tableName = "shop_card_relation")
public class CardShopRelation {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "ID")
    public long id;
    /**
     * No foreign keys are declared, so Room doesn't check that the card or shop exists.
     */
    @ColumnInfo(name = "CARD_ID")
    public int cardId;
    @ColumnInfo(name = "SHOP_ID")
    public int shopId;
}
