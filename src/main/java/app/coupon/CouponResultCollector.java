/*
 * Adds summary rows for shops that are not already listed, matching the shop's name against the
 * label of every item in the existing list. A new row takes the shop's id and selection flag. Its
 * text is either the joined names of the shop's linked cards or a fixed string resource. The
 * coupons loaded for the collector's cardId are then handed one by one to a counter that updates
 * the row itself, and the row reaches results only if the counter leaves its index above zero.
 */
package app.coupon;

import app.coupon2.ItemState;

import de.galrimex.ecm.R;
import de.galrimex.ecm.data.MainViewModel;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class CouponResultCollector implements Consumer
{
    public final ArrayList<ItemState>        results;
    public final boolean                     filterByFlag;
    public final ArrayList<ItemState>        existing;
    public final int                         cardId;
    public final MainViewModel               viewModel;

    public CouponResultCollector( MainViewModel vm, boolean filterByFlag,
            ArrayList<ItemState> existing, int cardId,
            ArrayList<ItemState> results )
    {
        this.viewModel = vm; this.filterByFlag = filterByFlag;
        this.existing = existing; this.cardId = cardId; this.results = results;
    }

    @Override
    public void accept( Object o )
    {
        ShopInfo shop = (ShopInfo) o;
        if( !filterByFlag || shop.selected )
        {
            boolean found = false;
            // This is a linear comparison by name: shop.name must be non-null or equals throws,
            // while an item with a null label never matches.
            for( ItemState item : existing )
            {
                if( shop.name.equals( item.label ) ) { found = true; break; }
            }
            if( !found )
            {
                ItemState state = new ItemState();
                state.label    = shop.name;
                state.count    = shop.shopId;
                state.selected = shop.selected;
                // This coupon list depends only on cardId, with -1L as the second argument, so the
                // same query runs for every shop that gets this far.
                ArrayList coupons = viewModel.couponRepository.getCoupons(
                        cardId, -1L );
                ArrayList<CardShopRelation> cardLinks = viewModel.shopCardRepository
                        .getCardRelations( shop.shopId );
                if( cardLinks.size() > 0 )
                {
                    StringBuilder sb = new StringBuilder();
                    for( int i = 0; i < cardLinks.size(); i++ )
                    {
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
                }
                else
                {
                    state.text = viewModel.context.getApplicationContext()
                            .getString( R.string.noCardsForShop );
                }
                // position holds the number of coupons loaded, and it is set before the counter
                // runs over them.
                state.position = coupons.size();
                coupons.forEach( new UnusedCouponCounter( viewModel, shop, state ) );
                if( state.index > 0 ) { results.add( state ); }
            }
        }
    }
}
