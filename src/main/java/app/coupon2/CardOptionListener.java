/*
 * Saves the user's card page placement to the given shared preferences, with one listener per
 * radio button.
 */
package app.coupon2;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * Stores the card selection option "card_selection_option" when its radio button gets checked:
 * kind 0 stores 1 (the card page first, CouponSwiperAdapter), any other kind 0 (the card page
 * after the coupons).
 */
public final class CardOptionListener implements CompoundButton.OnCheckedChangeListener {
    public final SharedPreferences prefs;
    public final int kind;

    public CardOptionListener(SharedPreferences prefs, int kind) {
        this.prefs = prefs;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Only the checked event writes, so when a radio group moves the check, the button losing
        // it stores nothing and the newly checked one decides the value.
        if (checked) {
            prefs.edit().putInt("card_selection_option", kind == 0 ? 1 : 0).apply();
        }
    }
}
