// Stand-in for androidx.core's ContentInfoCompat API 31 helpers (androidx.core); no job runs through it.
package A2;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/**
 * Getters return null or 0 and setters store nothing, unlike the platform ContentInfo and its
 * Builder.
 */
public class e_2 {
    public static ClipData d(ContentInfo info) {
        return null;
    }

    public static int n(ContentInfo info) {
        return 0;
    }

    public static int b(ContentInfo info) {
        return 0;
    }

    public static ContentInfo.Builder g(ClipData clip, int source) {
        return null;
    }

    public static ContentInfo.Builder i(ContentInfo info) {
        return null;
    }

    public static ContentInfo h(ContentInfo.Builder builder) {
        return null;
    }

    public static void m(ContentInfo.Builder builder, Bundle extras) {
    }

    public static void l(ContentInfo.Builder builder, Uri linkUri) {
    }

    public static void k(ContentInfo.Builder builder, int flags) {
    }
}
