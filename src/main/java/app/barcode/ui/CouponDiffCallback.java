package app.barcode.ui;

import de.galrimex.ecm.data.Coupon;

import de.galrimex.ecm.ui.shops.SelectableItem;
import de.galrimex.ecm.ui.shops.ShopRow;
import app.coupon.Card;
import app.coupon.UrlEntry;

import androidx.recyclerview.widget.DiffUtil;

/**
 * kind selects the item class. a() matches items by a key: Card code for kinds 0 and 1, Coupon
 * code for 2, name and id for 3, and id for 4 and any other kind. A null code in the first
 * argument throws NullPointerException.
 */
public final class CouponDiffCallback extends DiffUtil.ItemCallback {
    public final int kind;

    public CouponDiffCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean areItemsTheSame(Object newItem, Object oldItem) {
        switch(kind) {
            case 0:
                Card a0 = (Card)newItem;
                Card a1 = (Card)oldItem;
                return a0.code.equals(a1.code);
            case 1:
                Card c0 = (Card)newItem;
                Card c1 = (Card)oldItem;
                return c0.code.equals(c1.code);
            case 2: return ((Coupon)newItem).eanCode.equals(((Coupon)oldItem).eanCode);
            case 3:
                UrlEntry e = (UrlEntry)newItem;
                UrlEntry f = (UrlEntry)oldItem;
                return (e.name.equals(f.name))&&e.id==f.id;
            case 4: return ((SelectableItem)newItem).cardId == ((SelectableItem)oldItem).cardId;
            default: return ((ShopRow)newItem).id == ((ShopRow)oldItem).id;
        }
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        switch(kind) {
            // This compares references, so an equal copy counts as different and only the same
            // instance matches. Kind 3 is the exception and compares id alone.
            case 0: return (Card)oldItem == (Card)newItem;
            case 1: return (Card)oldItem == (Card)newItem;
            case 2: return (Coupon)oldItem == (Coupon)newItem;
            case 3:
                UrlEntry e = (UrlEntry)oldItem;
                UrlEntry f = (UrlEntry)newItem;
                return e.id==f.id;
            case 4: return (SelectableItem)oldItem == (SelectableItem)newItem;
            default: return (ShopRow)oldItem == (ShopRow)newItem;
        }
    }
}
