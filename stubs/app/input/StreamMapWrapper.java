// Stand-in for androidx.core.view.inputmethod.InputContentInfoCompat (androidx.core); no job runs through it.
package app.input;

public class StreamMapWrapper {
    public Object impl;
}
