/*
 * Accepts a selection view exactly when its highlighted flag is set; any other object type throws
 * ClassCastException.
 */
package app.coupon2;

import de.galrimex.ecm.ui.home.CouponSelectionFragment;

import java.util.function.Predicate;

public final class CouponSelectionViewPredicate
    implements Predicate
{

    @Override
    public final boolean test(Object obj)
    {
        return ((CouponSelectionFragment.CouponSelectionView)obj).highlighted;
    }
}
