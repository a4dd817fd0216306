// Stand-in for androidx.core's AccessibilityNodeInfoCompat.AccessibilityActionCompat (androidx.core); no job runs through it.
package r0;

public class d_2 {
    public d_2(CharSequence label, int id) {
    }
}
