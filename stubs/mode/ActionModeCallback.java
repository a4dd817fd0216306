// Stand-in for androidx.appcompat.view.ActionMode.Callback (appcompat); no job runs through it.
package mode;

public interface ActionModeCallback {
}
