// Stand-in for AccessibilityNodeInfoCompat.AccessibilityActionCompat (androidx.core); no job runs through it.
package app.accessibility;

public class NodeAction {
    public static NodeAction CLICK;
}
