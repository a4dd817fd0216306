/*
 * Looks up every view of the inflated coupons layout once, in the constructor, so the fragment can
 * use typed fields instead of repeated findViewById calls. The root cast needs the layout's top
 * view to be a ConstraintLayout, or construction throws a ClassCastException. An id that is
 * missing from the layout leaves its field null, and the failure shows only when that field is
 * first used.
 */
package de.galrimex.ecm.ui.coupons;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.galrimex.ecm.R;

/**
 * Views of R.layout.fragment_coupons: the filter chips, the sectioned list, the add and import
 * buttons and the option button (optionsButton) that opens the six option buttons.
 */
public final class CouponsBinding {
    public final ConstraintLayout root;
    public final ChipGroup chipGroup;
    public final RecyclerView couponRecycler;
    public final TextView emptyView;
    public final FloatingActionButton addButton;
    public final FloatingActionButton importButton;
    public final FloatingActionButton optionsButton;
    public final View firstModeView;
    public final View secondModeView;
    public final View thirdModeView;
    public final View fourthModeView;
    public final View fifthModeView;
    public final View sixthModeView;

    public CouponsBinding(View view) {
        // The inflated view itself is the layout root; the fragment returns this object from
        // onCreateView.
        root = (ConstraintLayout) view;
        chipGroup = view.findViewById(R.id.coupons_chip_group);
        couponRecycler = view.findViewById(R.id.coupons_recycler);
        emptyView = view.findViewById(R.id.coupons_empty);
        addButton = view.findViewById(R.id.coupons_add);
        importButton = view.findViewById(R.id.coupons_import);
        optionsButton = view.findViewById(R.id.coupons_options);
        // The six option views have no fixed role here; CouponsFragment wires them to listener
        // kinds 8, 9, 10, 0, 1 and 2, in that order.
        firstModeView = view.findViewById(R.id.coupons_option_1);
        secondModeView = view.findViewById(R.id.coupons_option_2);
        thirdModeView = view.findViewById(R.id.coupons_option_3);
        fourthModeView = view.findViewById(R.id.coupons_option_4);
        fifthModeView = view.findViewById(R.id.coupons_option_5);
        sixthModeView = view.findViewById(R.id.coupons_option_6);
    }
}
