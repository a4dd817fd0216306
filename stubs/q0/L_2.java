// Stand-in for androidx.core.view.ViewCompat (androidx.core); no job runs through it.
package q0;

import java.util.WeakHashMap;

public class L_2 {
    public static WeakHashMap a;

    public static void j(android.view.View view, int actionId) {
    }

    public static void h(android.view.View view, int changeType) {
    }

    public static void k(android.view.View view, r0.d_2 action, androidx.core.view.accessibility.AccessibilityViewCommand command) {
    }
}
