// Stand-in for Material's TextDrawableHelper (material); no job runs through it.
package app.widget;

import java.lang.ref.WeakReference;

public class TextWidthHelper {
    public boolean widthDirty;
    public WeakReference delegateRef;
}
