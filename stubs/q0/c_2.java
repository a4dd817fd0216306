// Stand-in for androidx.core.view.ContentInfoCompat.BuilderCompat (androidx.core); no job runs through it.
package q0;

import android.net.Uri;
import android.os.Bundle;

public interface c_2 extends app.content.ContentInfoBuilder {
    f c();

    void j(Bundle extras);

    void l(Uri linkUri);

    void t(int flags);
}
