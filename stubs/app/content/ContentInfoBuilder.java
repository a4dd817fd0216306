// Stand-in for androidx.core.view.ContentInfoCompat.BuilderCompat (androidx.core) under the name
// DispatchAdapter's commitContent copy uses (q0.c_2 is the same interface); no job runs through it.
package app.content;

import android.net.Uri;
import android.os.Bundle;

public interface ContentInfoBuilder {
    default void setLinkUri(Uri linkUri) {
    }

    default void setExtras(Bundle extras) {
    }

    /**
     * Always null here, where BuilderCompat returns the ContentInfoCompat it built.
     */
    default CompatInfo build() {
        return null;
    }
}
