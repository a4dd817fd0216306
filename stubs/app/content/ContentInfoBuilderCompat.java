// Stand-in for androidx.core.view.ContentInfoCompat.BuilderCompatImpl (androidx.core); no job runs through it.
package app.content;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

public class ContentInfoBuilderCompat implements q0.c_2 {
    public ClipData clip;
    public int source;

    @Override
    public q0.f c() {
        // Null here; androidx's builder returns a built ContentInfoCompat.
        return null;
    }

    @Override
    public void j(Bundle extras) {
    }

    @Override
    public void l(Uri linkUri) {
    }

    @Override
    public void t(int flags) {
    }
}
