// Stand-in for androidx.core.view.ViewCompat (androidx.core); no job runs through it.
package viewcompat;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;

import java.util.WeakHashMap;

public class ViewCompatHelper {
    public static WeakHashMap weakViews;

    public static ViewPropertyAnimatorCompat animate(View view) {
        // Always returns null here, unlike ViewCompat.animate, which returns a
        // ViewPropertyAnimatorCompat for the view.
        return null;
    }
}
