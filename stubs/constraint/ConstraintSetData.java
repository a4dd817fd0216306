// Stand-in for androidx.constraintlayout.widget.ConstraintSet (constraintlayout); no job runs through it.
package constraint;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

public class ConstraintSetData {
    public HashMap constraints;

    public static ConstraintInfo createConstraint(Context context, AttributeSet attrs, boolean override) {
        return null;
    }
}
