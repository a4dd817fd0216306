// Stand-in for androidx.constraintlayout.widget.ConstraintAttribute (constraintlayout); no job runs through it.
package constraint;

import android.content.Context;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

public class ConstraintAttributes {
    public static void parse(Context context, XmlPullParser parser, HashMap custom) {
    }
}
