// Stand-in for an unidentified library class whose click refreshes it (ClickDispatcher action 1); no
// job of the app runs through it.
package app.ui.listeners;

public interface Refreshable {
    void refresh();
}
