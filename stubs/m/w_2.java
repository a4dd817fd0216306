// Stand-in for androidx.appcompat.view.menu.MenuPresenter.Callback (appcompat); no job runs through it.
package m;

public interface w_2 {
    boolean f(l_2 menu);

    void b(l_2 menu, boolean allMenusAreClosing);
}
