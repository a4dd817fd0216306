// Stand-in for androidx.customview.widget.ViewDragHelper (androidx.customview), the side sheet's drag
// helper in TaskRunner's settle kind; no job runs through it.
package app.widget;

public class DragHelper {
}
