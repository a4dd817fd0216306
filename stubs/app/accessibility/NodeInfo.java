// Stand-in for androidx.core.view.accessibility.AccessibilityNodeInfoCompat (androidx.core); no job runs through it.
package app.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

public class NodeInfo {
    public AccessibilityNodeInfo info;

    /**
     * Both methods ignore their argument here, where AccessibilityNodeInfoCompat passes it to the
     * wrapped node.
     */
    public void setDescription(CharSequence description) {
    }

    public void addAction(NodeAction action) {
    }
}
