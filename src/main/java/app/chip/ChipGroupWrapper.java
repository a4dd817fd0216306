/*
 * Exposes a chip group through the ChipGroupCallback interface, with no behaviour of its own.
 */
package app.chip;

import com.google.android.material.chip.ChipGroup;

public final class ChipGroupWrapper implements ChipGroupCallback {
    public final ChipGroup chipGroup;

    public ChipGroupWrapper(ChipGroup chipGroup) {
        this.chipGroup = chipGroup;
    }

}
