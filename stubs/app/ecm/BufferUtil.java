// Stand-in for androidx.core.graphics.TypefaceCompatUtil (androidx.core); no job runs through it.
package app.ecm;

import android.content.Context;
import java.nio.MappedByteBuffer;

public class BufferUtil {
    /**
     * Always returns null, as TypefaceCompatUtil does only when mapping fails.
     */
    public static MappedByteBuffer mapFile(Context context, Object uri) {
        return null;
    }
}
