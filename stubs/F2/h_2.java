// Stand-in for the SnackbarManager.Callback inside Material's BaseTransientBottomBar (material); no job runs through it.
package F2;

public class h_2 {
    public Object a;
}
