/*
 * Keeps a chip group's checked-state record in step with its children. A Chip added directly to
 * the group gets an id if it has none, is registered under that id, is recorded as checked if it
 * already is, and gets an internal listener that reports to the group state. Removal undoes the
 * registration and the listener. Every add or remove event, chip or not, is then passed to the
 * optional delegate listener.
 */
package app.chip;

import android.view.View;
import android.view.ViewGroup;

import app.accessibility.StreamMapWrapper;
import app.widget.CheckableItem;
import app.widget.CheckedGroupState;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class ChipGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    /**
     * Another hierarchy listener that receives every event after this one; null skips forwarding.
     */
    public ViewGroup.OnHierarchyChangeListener delegate;

    public final ChipGroup chipGroup;

    public ChipGroupHierarchyListener(ChipGroup chipGroup) {
        this.chipGroup = chipGroup;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        ChipGroup chipGroup = this.chipGroup;
        if (parent == chipGroup && (child instanceof Chip)) {
            // The group tracks its chips by id, so every chip needs one.
            if (child.getId() == -1) {
                child.setId(View.generateViewId());
            }
            Chip chip = (Chip) child;
            CheckedGroupState chipGroupState = chipGroup.T;
            chipGroupState.chips.put(chip.getId(), chip);
            // A chip that arrives already checked is pushed into the group state here, because its
            // listener is only installed afterwards.
            if (chip.isChecked()) {
                chipGroupState.check(chip);
            }
            chip.setInternalOnCheckedChangeListener(new StreamMapWrapper(chipGroupState));
        }
        ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = this.delegate;
        if (onHierarchyChangeListener != null) {
            onHierarchyChangeListener.onChildViewAdded(parent, child);
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        ChipGroup chipGroup = this.chipGroup;
        if (parent == chipGroup && (child instanceof Chip)) {
            CheckableItem chip = (Chip) child;
            CheckedGroupState chipGroupState = chipGroup.T;
            // The listener is cleared first, so the departing chip no longer reports check changes
            // to the group.
            chip.setInternalOnCheckedChangeListener(null);
            chipGroupState.chips.remove(Integer.valueOf(chip.getId()));
            chipGroupState.checkedIds.remove(chip.getId());
        }
        ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = this.delegate;
        if (onHierarchyChangeListener != null) {
            onHierarchyChangeListener.onChildViewRemoved(parent, child);
        }
    }
}
