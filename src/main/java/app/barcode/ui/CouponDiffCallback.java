/*
 * Lets ListAdapter diff one kind of list item, picked by kind. areItemsTheSame decides by key
 * whether two objects are the same row, and areContentsTheSame decides whether that row is
 * reported as changed.
 */
package app.barcode.ui;

import de.galrimex.ecm.data.Coupon;

import de.galrimex.ecm.ui.shops.SelectableItem;
import de.galrimex.ecm.ui.shops.ShopRow;
import app.coupon.Card;
import app.coupon.UrlEntry;

import androidx.recyclerview.widget.DiffUtil;

/**
 * kind selects the item class. areItemsTheSame() matches items by a key: Card code for kinds 0 and 1, Coupon
 * code for 2, name and id for 3, and id for 4 and any other kind. A null code in the first
 * argument throws NullPointerException.
 */
public final class CouponDiffCallback extends DiffUtil.ItemCallback {
    /**
     * Kind numbers do not line up with ItemListAdapter's viewType past 2. SelectableItem is kind 4
     * here but view type 3 there, so each number must be picked separately.
     */
    public final int kind;

    public CouponDiffCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch(kind) {
            case 0:
                Card oldCard = (Card)oldItem;
                Card newCard = (Card)newItem;
                return oldCard.code.equals(newCard.code);
            case 1:
                Card oldChoice = (Card)oldItem;
                Card newChoice = (Card)newItem;
                return oldChoice.code.equals(newChoice.code);
            case 2: return ((Coupon)oldItem).eanCode.equals(((Coupon)newItem).eanCode);
            case 3:
                UrlEntry oldEntry = (UrlEntry)oldItem;
                UrlEntry newEntry = (UrlEntry)newItem;
                return (oldEntry.name.equals(newEntry.name))&&oldEntry.id==newEntry.id;
            case 4: return ((SelectableItem)oldItem).cardId == ((SelectableItem)newItem).cardId;
            default: return ((ShopRow)oldItem).id == ((ShopRow)newItem).id;
        }
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        // Every kind but 3 compares references. A new Card object with an unchanged code counts as
        // the same row with changed contents and is rebound, and only the identical instance skips
        // rebinding.
        switch(kind) {
            case 0: return (Card)oldItem == (Card)newItem;
            case 1: return (Card)oldItem == (Card)newItem;
            case 2: return (Coupon)oldItem == (Coupon)newItem;
            case 3:
                UrlEntry oldEntry = (UrlEntry)oldItem;
                UrlEntry newEntry = (UrlEntry)newItem;
                // DiffUtil calls this only after areItemsTheSame returned true, which already
                // required equal ids, so kind 3 entries are never reported as changed.
                return oldEntry.id==newEntry.id;
            case 4: return (SelectableItem)oldItem == (SelectableItem)newItem;
            default: return (ShopRow)oldItem == (ShopRow)newItem;
        }
    }
}
