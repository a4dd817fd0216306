// Stand-in for the SnackbarManager.Callback of Material's BaseTransientBottomBar; no job runs through it.
package app.ui.snackbar;

public class Target extends F2.h_2 {
}
