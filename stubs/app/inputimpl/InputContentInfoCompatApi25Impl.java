// Stand-in for androidx.core.view.inputmethod.InputContentInfoCompat.InputContentInfoCompatApi25Impl (androidx.core); no job runs through it.
package app.inputimpl;

import android.content.ClipDescription;
import android.net.Uri;

public class InputContentInfoCompatApi25Impl {
    public void requestPermission() {
    }

    public Object getInputContentInfo() {
        // Every getter returns null and requestPermission does nothing, unlike the wrapped
        // InputContentInfo.
        return null;
    }

    public ClipDescription getDescription() {
        return null;
    }

    public Uri getContentUri() {
        return null;
    }

    public Uri getLinkUri() {
        return null;
    }
}
