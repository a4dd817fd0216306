/*
 * One Comparator type serves several lists and switches on kind at every compare. A kind that
 * doesn't match the element type throws ClassCastException. Text keys are trimmed and lower-cased
 * in the default locale, and null counts as empty.
 */
package app.core;

import java.util.Comparator;
import java.util.Locale;

import app.coupon.ShopInfo;
import app.couponlist.CouponResult;
import de.galrimex.ecm.ui.home.CouponSelectionFragment;

/**
 * Comparator chosen by kind. Kind 1 orders the rows of a coupon selection section by end date
 * (soonest first), kind 2 orders coupon results by title (so equal titles lie together before the
 * order sort), kind 5 orders shops by name; kind 4 and any other kind order values by their natural
 * order (the store names of community step three alphabetically).
 */
public final class ComparatorByValue implements Comparator<Object> {
    public final int kind;

    public ComparatorByValue(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compare(Object a, Object b) {
        switch (kind) {
            case 1:
                // This uses endDate's own compareTo, so a null endDate on a throws.
                return ((CouponSelectionFragment.CouponSelectionView) a).endDate
                        .compareTo(((CouponSelectionFragment.CouponSelectionView) b).endDate);
            case 2:
                // Example: the titles " Pizza" and "pizza" both become "pizza" and compare as 0.
                return lower(((CouponResult) a).coupon.title).compareTo(lower(((CouponResult) b).coupon.title));
            case 5:
                return lower(((ShopInfo) a).name).compareTo(lower(((ShopInfo) b).name));
            default:
                // Kind 4 lands here. Elements must be mutually Comparable, and Strings then
                // compare case-sensitively.
                return ((Comparable<Object>) a).compareTo(b);
        }
    }

    private static String lower(String s) {
        return s == null ? "" : s.trim().toLowerCase(Locale.getDefault());
    }
}
