// Stand-in for androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener (androidx.core); no job runs through it.
package app.view;

import android.os.Bundle;
import app.input.StreamMapWrapper;

public interface CommitContentListener {
    boolean commitContent(StreamMapWrapper info, int flags, Bundle opts);
}
