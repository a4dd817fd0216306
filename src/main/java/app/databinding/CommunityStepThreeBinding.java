/*
 * Groups the views of the third community step, whose root is a NestedScrollView so that its
 * content can scroll; the constructor stores each argument in the final field of the same name.
 */
package app.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;

/** View binding of community step three (layout community_step_three). */
public final class CommunityStepThreeBinding {
    public final NestedScrollView root;
    public final View cancelButton;
    public final View buttonEndDate;
    public final View buttonStartDate;
    public final View couponText;
    public final View inputDiscount;
    public final View inputAmount;
    public final View toggleUnit;
    public final View inputDescription;
    public final View switchChecked;
    public final View storeLayout;
    public final View storeInput;

    /**
     * The eleven child views follow root in field order; because all are typed View, a swap such
     * as buttonEndDate with buttonStartDate compiles silently and only shows at run time.
     */
    public CommunityStepThreeBinding(NestedScrollView root, View cancelButton, View buttonEndDate,
                                     View buttonStartDate, View couponText, View inputDiscount, View inputAmount,
                                     View toggleUnit, View inputDescription, View switchChecked, View storeLayout,
                                     View storeInput) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.buttonEndDate = buttonEndDate;
        this.buttonStartDate = buttonStartDate;
        this.couponText = couponText;
        this.inputDiscount = inputDiscount;
        this.inputAmount = inputAmount;
        this.toggleUnit = toggleUnit;
        this.inputDescription = inputDescription;
        this.switchChecked = switchChecked;
        this.storeLayout = storeLayout;
        this.storeInput = storeInput;
    }
}
