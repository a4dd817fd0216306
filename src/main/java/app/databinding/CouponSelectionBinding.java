/*
 * Gathers the coupon selection screen's views in final fields that the constructor sets once;
 * CouponSelectionClickListener reads hasRewards here for its visibility and checked state.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The views of R.layout.coupon_selection.
 */
public final class CouponSelectionBinding {
    public final ConstraintLayout root;
    public final TextView countLabel;
    /**
     * The checkbox whose state, together with its visibility, selects the multi-coupon checkout.
     */
    public final CheckBox hasRewards;
    public final View hasRewardsContainer;
    public final CheckBox multipleCheckBox;
    public final FloatingActionButton primaryButton;
    public final FloatingActionButton secondaryButton;
    public final RecyclerView recyclerView;

    /**
     * The arguments follow the field order, with root first and recyclerView last.
     */
    public CouponSelectionBinding(ConstraintLayout root, TextView countLabel, CheckBox hasRewards, View hasRewardsContainer,
                                  CheckBox multipleSelect, FloatingActionButton primaryButton, FloatingActionButton secondaryButton,
                                  RecyclerView recyclerView) {
        this.root = root;
        this.countLabel = countLabel;
        this.hasRewards = hasRewards;
        this.hasRewardsContainer = hasRewardsContainer;
        // The parameter multipleSelect is stored under the field name multipleCheckBox.
        this.multipleCheckBox = multipleSelect;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.recyclerView = recyclerView;
    }
}
