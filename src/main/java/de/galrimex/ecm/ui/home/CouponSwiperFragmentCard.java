/*
 * Supplies the content of the customer card page in the same four slots the other swiper pages
 * use: two texts, then the value to encode and its barcode format name. Here the card's code fills
 * both the second text and the barcode value.
 */
package de.galrimex.ecm.ui.home;

import androidx.fragment.app.FragmentActivity;

import app.coupon.Card;

/** Swiper page of the customer card: its name and barcode. */
public class CouponSwiperFragmentCard extends SwiperPage {
    public final FragmentActivity activity;
    public final Card card;

    public CouponSwiperFragmentCard(FragmentActivity activity, Card card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public String[] content() {
        return new String[]{card.name, card.code, card.code, card.type};
    }
}
