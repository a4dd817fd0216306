/*
 * Carries the statistics screen's root layout and list, together with the kind number and merge
 * flag it was built with, as fields that are fixed at construction.
 */
package de.galrimex.ecm.ui.coupons;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The view binding of the statistics screen (layout fragment_statistics): its root and the list of
 * cashed coupons. StatisticsFragment builds it with kind 27 and no merge flag.
 */
public final class StatisticsBinding {
    public final ConstraintLayout root;
    public final RecyclerView recyclerView;
    public final int kind;
    public final boolean merged;

    public StatisticsBinding(ConstraintLayout root, RecyclerView recyclerView, int kind, boolean merged) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.kind = kind;
        this.merged = merged;
    }
}
