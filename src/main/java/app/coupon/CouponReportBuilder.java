/*
 * Turns each shop passed to accept into at most one summary row, which it appends to a list the
 * caller owns. For a shop that passes the selection filter, it loads the coupons tied to the
 * builder's shopId and that shop. It joins the names of the shop's linked cards into the row text.
 * Then it walks the coupons with a per-coupon consumer that fills a two-slot counter array using
 * the date range; slot 0 becomes the row's index and slot 1 its enabled flag.
 */
package app.coupon;

import app.coupon2.ItemState;

import de.galrimex.ecm.R;
import de.galrimex.ecm.data.MainViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.function.Consumer;

public final class CouponReportBuilder implements Consumer
{
    /**
     * When true, a shop whose selected flag is false is skipped before any repository is queried.
     */
    public final boolean              filterByFlag;
    public final ArrayList<ItemState> results;
    public final int                  shopId;
    public final MainViewModel        viewModel;
    public final Calendar             fromDate;
    public final Calendar             toDate;

    public CouponReportBuilder( MainViewModel vm, boolean filterByFlag, int shopId,
            Calendar fromDate, Calendar toDate,
            ArrayList<ItemState> results )
    {
        this.viewModel = vm; this.filterByFlag = filterByFlag;
        this.shopId = shopId; this.fromDate = fromDate; this.toDate = toDate;
        this.results = results;
    }

    @Override
    public void accept( Object o )
    {
        ShopInfo shop = (ShopInfo) o;
        if( !filterByFlag || shop.selected )
        {
            ArrayList coupons = viewModel.couponRepository.getCoupons( shopId,
                    shop.shopId );
            ArrayList<CardShopRelation> cardLinks = viewModel.shopCardRepository
            .getCardRelations( shop.shopId );
            ItemState state = new ItemState();
            state.label    = shop.name;
            state.count    = shop.shopId;
            state.selected = shop.selected;
            if( cardLinks.size() > 0 )
            {
                StringBuilder sb = new StringBuilder();
                for( int i = 0; i < cardLinks.size(); i++ )
                {
                    // The first card name seeds the builder instead of being appended, so no
                    // separator comes before the text; names A, B and C give "A, B, C".
                    if( i == 0 )
                    {
                        sb = new StringBuilder(
                                viewModel.cardRepository.getCardName(
                                        cardLinks.get( i ).cardId ) );
                    }
                    else
                    {
                        sb.append( ", " );
                        sb.append( viewModel.cardRepository.getCardName(
                                cardLinks.get( i ).cardId ) );
                    }
                }
                state.text = sb.toString();
                // Each shop gets fresh counters. Slot 0 is read back as index, and slot 1 enables
                // the row only when it is exactly 1. position records how many coupons were
                // examined.
                int[] counts = { 0, 0 };
                state.position = coupons.size();
                coupons.forEach( new CouponValidityFilter( viewModel, cardLinks, shop,
                        counts, fromDate, toDate ) );
                state.index = counts[0];
                state.enabled = counts[1] == 1;
            }
            else
            {
                // With no linked cards, the row text is a fixed string resource, and the coupons
                // go to a counter that receives no card list.
                state.text = viewModel.context.getApplicationContext()
                        .getString( R.string.noCardsForShop );
                int[] counts = { 0, 0 };
                state.position = coupons.size();
                coupons.forEach( new CouponDateCounter( viewModel, shop, counts, fromDate, toDate ) );
                state.index = counts[0];
                state.enabled = counts[1] == 1;
            }
            // A shop with no coupons, or whose coupons all leave the count at zero, adds nothing
            // to results.
            if( state.index > 0 ) { results.add( state ); }
        }
    }
}
