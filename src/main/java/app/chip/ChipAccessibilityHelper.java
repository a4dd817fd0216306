/*
 * Describes a chip to accessibility services as virtual views: id 0 for the chip body and id 1 for
 * its close icon, which is listed only when the chip's checks allow it. The close icon node gets a
 * spoken label, bounds from Chip.a, a click action and the chip's enabled state. Every other id
 * gets an empty label and the Chip.m0 bounds.
 */
package app.chip;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import app.accessibility.NodeAction;
import app.accessibility.NodeInfo;
import app.touch.VirtualViewHelper;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

public final class ChipAccessibilityHelper extends VirtualViewHelper {
    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip chip2) {
        super(chip2);
        this.chip = chip;
    }

    @Override
    public final void collectVirtualViews(ArrayList list) {
        // Virtual view 0 is the chip, 1 is its close icon.
        list.add(0);
        Rect rect = Chip.m0;
        Chip chip = this.chip;
        if (chip.c()) {
            ChipState chipViewDelegate = chip.Q;
            // The close icon is listed only if c() is true, Q is set with closeIconVisible, and T
            // is non-null.
            if (chipViewDelegate != null && chipViewDelegate.closeIconVisible && chip.T != null) {
                list.add(1);
            }
        }
    }

    @Override
    public final void populateNode(int virtualViewId, NodeInfo node) {
        AccessibilityNodeInfo accessibilityNodeInfo = node.info;
        if (virtualViewId == 1) {
            Chip chip = this.chip;
            CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
            // Without a close icon description, a string resource is formatted with the chip text,
            // or with an empty string when the text is null or empty, and the result is trimmed.
            if (closeIconContentDescription != null) {
                node.setDescription(closeIconContentDescription);
            } else {
                CharSequence text = chip.getText();
                boolean isEmpty = TextUtils.isEmpty(text);
                CharSequence str = "";
                if (!isEmpty) {
                    str = text;
                }
                node.setDescription(chip.getContext().getString(2131953624, str).trim());
            }
            accessibilityNodeInfo.setBoundsInParent(Chip.a(chip));
            node.addAction(NodeAction.CLICK);
            accessibilityNodeInfo.setEnabled(chip.isEnabled());
            return;
        }
        node.setDescription("");
        accessibilityNodeInfo.setBoundsInParent(Chip.m0);
    }
}
