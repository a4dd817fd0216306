// Stand-in for androidx.constraintlayout.widget.ConstraintSet.Constraint and its blocks (constraintlayout); no job runs through it.
package constraint;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

public class ConstraintInfo {
    public ConstraintInfo layout;
    public ConstraintInfo propertySet;
    public ConstraintInfo transform;
    public ConstraintInfo motion;
    public HashMap customAttributes;
    public int viewId;
    public boolean isGuideline;
    public int helperType;

    public void fill(Context context, AttributeSet attrs) {
    }
}
