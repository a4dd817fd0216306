// Stand-in for the receiving view of androidx.core.view.inputmethod.InputConnectionCompat (androidx.core); no job runs through it.
package app.widget;

public class ContentEditText {
}
