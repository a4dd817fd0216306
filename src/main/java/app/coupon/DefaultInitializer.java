/*
 * A single Consumer whose kind, fixed at construction, picks one of three actions. Kind 0 gives a
 * CouponResult a new ShopCouponEntry when its entry is null. Kind 1 gives a CouponItem a new
 * ShopInfo with a fixed name and id when its shop is null. Any other kind clears a selection
 * view's selected flag.
 */
package app.coupon;

import app.model.CouponItem;
import app.couponlist.CouponResult;

import de.galrimex.ecm.ui.home.CouponSelectionFragment;

import java.util.function.Consumer;

public final class DefaultInitializer implements Consumer
{
    public final int kind;

    public DefaultInitializer(int kind) { this.kind = kind; }

    @Override
    public void accept(Object o) {
        switch (this.kind) {
            case 0:
                CouponResult result = (CouponResult) o;
                // IntValueExtractor kind 0 reads entry.order, so results must pass through here
                // first to avoid a NullPointerException.
                if( result.entry == null ) { result.entry = new ShopCouponEntry(); result.entry.order = 1000; }
                break;
            case 1:
                CouponItem item = (CouponItem) o;
                if( item.shop == null )
                {
                    item.shop = new ShopInfo();
                    item.shop.name   = "Alle EP";
                    item.shop.shopId = 999999999;
                }
                break;
            default:
                CouponSelectionFragment.CouponSelectionView view
                        = (CouponSelectionFragment.CouponSelectionView) o;
                view.selected = false;
                break;
        }
    }
}
