// Stand-in for androidx.core.view.ContentInfoCompat.Compat (androidx.core); no job runs through it.
package q0;

import android.content.ClipData;
import android.view.ContentInfo;

public interface e_2 {
    ClipData a();

    ContentInfo h();

    int n();

    int e();
}
